/*
 * Expandable list of one subject's cached videos for one material type, shown as a single group
 * whose title is the video count. Entries come from CacheManager at construction and again on
 * refresh. In edit mode each row shows a checkbox. Every toggle updates checkedStates by record
 * id, adds or removes the id text in selectedIds, and reports the change with the current
 * selection to CacheSelectionListener. The adapter keeps the maps it is given, so the host and the
 * adapter share the same state.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.ui.adapter.GroupListAdapter;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 某科目某资料类型下缓存的视频（一个组）。编辑模式下每行有勾选框，勾选状态按记录 id 存在 checkedStates，
 * 选中的 id 存在 selectedIds（键值都是 id 文本），每次勾选变化都通知宿主。
 */
public class CacheSectionAdapter extends GroupListAdapter<List<CacheEntry>, CacheEntry> {

    private Context context;
    private CacheSelectionListener listener;
    private String courseId;
    private String sectionType;
    private CacheManager cacheManager;
    /**
     * Keyed by record id and read on every bind, so a checkbox follows its record rather than the
     * row view.
     */
    private HashMap<Integer, Boolean> checkedStates;
    /**
     * Holds the id text as both key and value. setSelectedIds replaces it, after which toggles
     * write into the host's map.
     */
    private HashMap<String, String> selectedIds = new HashMap<>();
    private List<CacheEntry> entries;
    /**
     * Read on every child bind to decide the checkbox visibility and the row click behaviour.
     */
    public boolean editMode = false;

    public CacheSectionAdapter(Context context, CacheSelectionListener listener, String courseId, String sectionType,
                               CacheManager cacheManager, HashMap<Integer, Boolean> checkedStates) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.courseId = courseId;
        this.sectionType = sectionType;
        this.cacheManager = cacheManager;
        this.checkedStates = checkedStates;
        // Loaded once here; later changes to the cache show up only through refresh.
        entries = cacheManager.queryEntries(courseId, sectionType);
    }

    /**
     * 重新从缓存库读取并刷新
     */
    public void refresh() {
        cacheManager.open();
        // Reloads the list for the same course and type. checkedStates keeps its entries, so ids
        // that are still present stay checked.
        entries = cacheManager.queryEntries(courseId, sectionType);
        notifyDataSetChanged();
    }

    public List<CacheEntry> getEntries() {
        return entries;
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setSelectedIds(HashMap<String, String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 不会自行刷新，宿主随后 notifyDataSetChanged
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 只有一个组，即全部记录
     */
    @Override
    protected List<List<CacheEntry>> getGroups() {
        // A new one-element list on every call, so group 0 always reflects the current entries
        // field after a refresh.
        return Collections.singletonList(entries);
    }

    @Override
    protected List<CacheEntry> getChildren(List<CacheEntry> group) {
        return group;
    }

    @Override
    protected String getGroupTitle(List<CacheEntry> group) {
        // Five records give a title counting five videos.
        return "共" + group.size() + "个视频";
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.cache_course_item, parent);
        // Reads entries directly rather than through getChild; with only one group, this is the
        // same list.
        final CacheEntry entry = entries.get(childPosition);
        final CheckBox checkBox = convertView.findViewById(R.id.cache_edit_checkbox);
        ((TextView) convertView.findViewById(R.id.mycourse_item_cname)).setText(entry.getVideoName());
        ((TextView) convertView.findViewById(R.id.mycourse_item_ydate)).setText("1".equals(entry.getDownloadState()) ? "已缓存" : "缓存中");
        ImageLoader.loadVideoCover(context, entry.getFilePath(),
                (ImageView) convertView.findViewById(R.id.mycourse_item_img));
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // An id missing from the map, or mapped to null, shows as unchecked.
        checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(entry.getId())));
        // A click has already flipped the box, so its new state is what gets reported.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckChanged(entry, checkBox.isChecked());
            }
        });
        if (editMode) {
            // 编辑模式下点整行也切换勾选
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped by hand, because setChecked does not fire the box's click
                    // listener, so the change is reported only once.
                    checkBox.setChecked(!checkBox.isChecked());
                    onCheckChanged(entry, checkBox.isChecked());
                }
            });
        } else {
            // Cleared outside edit mode, so a row recycled from edit mode stops toggling.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    private void onCheckChanged(CacheEntry entry, boolean checked) {
        // Unchecking stores false instead of removing the id, so the map keeps every id that was
        // ever toggled.
        checkedStates.put(entry.getId(), checked);
        String id = String.valueOf(entry.getId());
        if (checked) {
            // The listener receives the live map that this adapter keeps changing.
            selectedIds.put(id, id);
            listener.onSelected(entry, selectedIds);
        } else {
            selectedIds.remove(id);
            listener.onDeselected(entry, selectedIds);
        }
    }

    public interface CacheSelectionListener {
        void onSelected(CacheEntry entry, HashMap<String, String> selectedIds);

        void onDeselected(CacheEntry entry, HashMap<String, String> selectedIds);
    }
}
