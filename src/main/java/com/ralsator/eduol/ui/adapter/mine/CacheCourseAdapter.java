/*
 * Groups cached video records into rows by course id and material type, keeping the order in which
 * each pair first appears. Each row shows the type name, the record count and a cover from the
 * first record's file, and a tap opens PersonalCacheSectionAct with that row's title, type and
 * course id. Rows are built only in the constructor, so later changes to the source list are not
 * seen.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.ui.activity.testbank.PersonalCacheSectionAct;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 已缓存的视频按 科目 × 资料类型 合成一行，点一行打开该组的缓存视频页 PersonalCacheSectionAct。
 */
public class CacheCourseAdapter extends ItemListAdapter<List<CacheEntry>> {

    /**
     * Indexed by the parsed material type, so "3" reads element 3; a value outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] SECTION_NAMES = {"", "精讲", "冲刺", "押题", "直播"};

    private Context context;
    private List<List<CacheEntry>> sections = new ArrayList<>();

    public CacheCourseAdapter(Context context, List<CacheEntry> entries) {
        this.context = context;
        // LinkedHashMap keeps first-seen order, so rows follow the order of the entries list.
        Map<String, List<CacheEntry>> groups = new LinkedHashMap<>();
        for (CacheEntry entry : entries) {
            // The key joins course id and type with an underscore, so course 12 with type 2 gives
            // "12_2".
            String key = entry.getCourseId() + "_" + entry.getSectionType();
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<CacheEntry>());
            }
            groups.get(key).add(entry);
        }
        // Every group holds at least one record, which getView relies on when it reads element 0.
        sections.addAll(groups.values());
    }

    @Override
    protected List<List<CacheEntry>> getItems() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cache_course_item, parent, false);
        }
        List<CacheEntry> section = sections.get(position);
        // The first record stands for the whole row: it supplies the type, the cover and the
        // course id.
        final CacheEntry first = section.get(0);
        // 资料类型 "1"~"4"
        final String title = SECTION_NAMES[Integer.parseInt(first.getSectionType())];
        ((TextView) convertView.findViewById(R.id.mycourse_item_cname)).setText(title);
        ((TextView) convertView.findViewById(R.id.mycourse_item_ydate)).setText("已缓存：" + section.size() + "个视频");
        ImageLoader.loadVideoCover(context, first.getFilePath(),
                (ImageView) convertView.findViewById(R.id.mycourse_item_img));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is sent as text through String.valueOf, while the type is passed
                // as the stored string.
                context.startActivity(new Intent(context, PersonalCacheSectionAct.class)
                        .putExtra("title_name", title)
                        .putExtra("section_type", first.getSectionType())
                        .putExtra("course_id", String.valueOf(first.getCourseId())));
            }
        });
        return convertView;
    }
}
