/*
 * Lists the cached video entries of one course section from the local CacheManager database and
 * lets the user select entries in edit mode and delete both their records and their .mp4 files.
 * The title, section type and course id come from the Intent. onResume opens a CacheManager and
 * builds a CacheSectionAdapter through loadSection, while onPause drops the adapter and closes the
 * manager, so the list is rebuilt on every return. Selection state is split between checkedStates
 * keyed by entry id, selectedIds keyed by the id as text, and the adapter's own maps. Select-all,
 * clear, the edit toggle and the adapter's selectionListener callbacks all update it. The delete
 * button shows the count, and confirming in a DefaultDialog removes files and rows, then refreshes
 * the list or finishes when nothing remains.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.pay.PinnedHeaderExpandableListView;
import com.ralsator.eduol.ui.adapter.mine.CacheSectionAdapter;
import com.ralsator.eduol.ui.dialog.DefaultDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PersonalCacheSectionAct extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.lvDown_topname) TextView lvDownTopname;
    @BindView(R.id.lvDown_edit) TextView lvDownEdit;
    @BindView(R.id.cache_cache_selfgmt_conview)LinearLayout cacheSelfgmtConview;
    @BindView(R.id.cache_mycourse_explist_cache) PinnedHeaderExpandableListView expandableListView;
    @BindView(R.id.cache_cache_lnlyOperation)LinearLayout cacheLnlyOperation;
    @BindView(R.id.cache_cache_AllbtnCheck)TextView AllbtnDelete;
    @BindView(R.id.cache_btnDelete)TextView mBtnDelete;

    private LoadService loadService;
    /**
     * Flips on each press of the select-all button, choosing between selectAll and clearSelection.
     */
    private boolean allChecked = false;//标识是否全选
    /**
     * Copied from the adapter in onPause and applied to the new adapter in loadSection, so edit
     * mode survives a pause and resume.
     */
    private boolean editMode = false;
    private String titleName;

    /**
     * Handed to the adapter's constructor and written by selectionListener, keyed by CacheEntry
     * id.
     */
    private HashMap<Integer, Boolean> checkedStates;//状态的map集合
    private List<CacheEntry> cacheEntries;//章节下缓存实体
    /**
     * Re-read from the adapter before select-all, clear and each edit toggle. Deletion empties it
     * when the number of deleted ids equals its size.
     */
    List<CacheEntry> selectedEntries = new ArrayList<>();// 选中的章节下的视频缓存实体
    /**
     * Both key and value are the entry id as text. The same map is given to the adapter and to the
     * delete listener.
     */
    private HashMap<String,String> selectedIds= new HashMap<>();//选中视频存放的集合
    CacheSectionAdapter cacheAdapter;
    String courseId;
    String sectionType;
    CacheManager cacheManager;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.cache_section_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        titleName = getIntent().getStringExtra("title_name");
        sectionType = getIntent().getStringExtra("section_type");
        courseId = getIntent().getStringExtra("course_id");

        // The reload listener only shows the loading view; it does not query the entries again.
        loadService = LoadSir.getDefault().register(cacheSelfgmtConview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
            }
        });
        //全选集合
        checkedStates = new HashMap<Integer, Boolean>();
        lvDownTopname.setText(titleName);
        lvDownEdit.setText(getString(R.string.editor));
        // The select-all and delete bar stays hidden until edit mode is entered.
        cacheLnlyOperation.setVisibility(View.GONE);

    }

    @OnClick({R.id.cache_cache_AllbtnCheck,R.id.lvDown_back})
    void Clicked(View view) {
       if (view.getId()== R.id.lvDown_back){
           finish();
       } else if (view.getId()== R.id.cache_cache_AllbtnCheck){
            // Select-all works on the entries of the current adapter; with no adapter there is
            // nothing to select.
            if (cacheAdapter == null) {
                return;
            }
           // Select-all and clear act on the adapter's entries as they are at the moment of the
           // press.
           selectedEntries = cacheAdapter.getEntries();
            // The label reads "取消" while everything is selected and "全选" after clearing.
            if(!allChecked){
                allChecked = true;
                AllbtnDelete.setText("取消");
                selectAll();
            }else{
                allChecked = false;
                AllbtnDelete.setText("全选");
                clearSelection();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null on the first resume and after every onPause, so each resume builds a
        // new CacheManager, reloads the section and re-attaches the edit toggle.
        if (cacheAdapter == null) {
            cacheManager = new CacheManager(this);
            cacheManager.open();
            loadSection();
            setupEditToggle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(cacheAdapter != null){
            // The edit state is saved before the adapter reference is dropped.
            editMode =  cacheAdapter.isEditMode();
        }
        // Clearing the adapter here is what makes onResume rebuild the list.
        cacheAdapter = null;
        if(cacheManager != null){
            cacheManager.close();
        }
    }


    private void loadSection() {
        // Without a course id nothing is queried and the loading view is never shown.
        if (courseId == null || courseId.equals("")) {
            return;
        }
        loadService.showCallback(LoadingCallback.class);
        cacheManager.open();
        this.cacheEntries = cacheManager.queryEntries(courseId, sectionType);
        if(this.cacheEntries != null && this.cacheEntries.size() > 0){
            // The adapter shares checkedStates and the open CacheManager and reports each
            // selection change back through selectionListener.
            cacheAdapter = new CacheSectionAdapter(this, selectionListener , courseId , sectionType , cacheManager , checkedStates);
            cacheAdapter.setEditMode(editMode);//修改编辑状态
            expandableListView.setAdapter(cacheAdapter);
            loadService.showSuccess();
            expandableListView.setDividerHeight(0) ;
            expandableListView.setOnChildClickListener(this);
            expandableListView.setOnGroupClickListener(this);
            // Read before any group is expanded, when the visible row count equals the number of
            // groups, so every group ends up expanded.
            int groupCount = expandableListView.getCount();
            for (int i=0; i<groupCount; i++) {
                expandableListView.expandGroup(i);
            }
            lvDownEdit.setVisibility(View.VISIBLE);
            cacheSelfgmtConview.setVisibility(View.VISIBLE);
        }else {
            // The empty view's text is set through a Transport before it is shown, and the edit
            // button and list container are hidden.
            loadService.setCallBack(EmptyCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    TextView textView=(TextView) view.findViewById(R.id.tv_empty_text);
                    textView.setText(getString(R.string.cache_overa));
                }
            });
            loadService.showCallback(EmptyCallback.class);
            lvDownEdit.setVisibility(View.GONE);
            cacheSelfgmtConview.setVisibility(View.GONE);
        }
    }

    //全选
    private void selectAll() {
        // Marks every entry of selectedEntries as checked and rebuilds selectedIds from scratch.
        // For example, entries with ids 4, 7 and 9 give the map {"4":"4","7":"7","9":"9"}, the
        // label "删除(3)" and a delete listener bound to that map.
        if (cacheAdapter.editMode && cacheAdapter != null) {
            selectedIds.clear();
            for (int i=0; i<selectedEntries.size(); i++) {
                cacheAdapter.getCheckedStates().put(selectedEntries.get(i).getId(), true);
                selectedIds.put(String.valueOf(selectedEntries.get(i).getId()),String.valueOf(selectedEntries.get(i).getId()));
            }
            cacheAdapter.setSelectedIds(selectedIds);
            cacheAdapter.notifyDataSetChanged();
            if (selectedEntries.size() > 0){
                mBtnDelete.setText("删除(" + selectedEntries.size() + ")");
                mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.edu_text_solid));

                bindDeleteClick(selectedIds);
            }
        }

    }

    //清空选择
    private void clearSelection() {
        // Unchecks and removes only the ids of the current entries, while the delete label goes
        // back to plain "删除" in grey in every case.
        if (cacheAdapter.editMode && cacheAdapter != null) {
            for (int i=0; i<selectedEntries.size(); i++) {
                cacheAdapter.getCheckedStates().put(selectedEntries.get(i).getId(), false);
                selectedIds.remove(String.valueOf(selectedEntries.get(i).getId()));
            }
            cacheAdapter.setSelectedIds(selectedIds);
            cacheAdapter.notifyDataSetChanged();
        }

        mBtnDelete.setText("删除");
        mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.cache_delete_txt));
    }

    

    /**
     * The listener holds the given map itself rather than a copy, so later changes to that map
     * change what gets deleted.
     */
    private void bindDeleteClick(final HashMap<String, String> ids) {

        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDeleteClick(ids);
                CharSequence btnDelete = ((TextView)v).getText();
                // The bare label "删除", with no count, means nothing is selected, so the click is
                // ignored.
                if(btnDelete.equals("删除")){
                }else {
                    // An empty map only shows the video_delete toast.
                    if (ids.size() != 0){
                        DefaultDialog dialog = new DefaultDialog(PersonalCacheSectionAct.this,
                                new PopViewBean()
                                        .setTitle(getString(R.string.video_delete_sure))
                                        .setBtnYesName("确定")
                                        .setBtnNoName("取消"), new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                // Labels and allChecked are reset first. The checked maps are left
                                // for the deletion and refresh to handle.
                                resetSelection();
                                if (ids.size() == 0) {
                                    ToastUtil.show(getString(R.string.cache_item_stop));
                                } else {
                                    // A Handler made here posts to the main thread's looper, so
                                    // the deletion runs about 10 ms later, after this dialog
                                    // callback has returned.
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            deleteEntries(ids);
                                            super.handleMessage(msg);
                                        }

                                        final void deleteEntries(HashMap<String,String> sselectedIds) {
                                            List<String> eids = new ArrayList<String>();
                                            // The map's keys are the entry ids as text, and they
                                            // become the id list used for the lookup and the
                                            // removal.
                                            Set keys = sselectedIds.keySet();
                                            for (Iterator i = keys.iterator(); i.hasNext();) {
                                                String key = (String) i.next();
                                                eids.add(key);
                                            }
                                            cacheManager.open();
                                            // The records are fetched before their rows are
                                            // removed, because their file names are needed to find
                                            // the video files. A null result deletes nothing and
                                            // shows no toast.
                                            List<CacheEntry> multyEntrieses = cacheManager.findEntries(eids);
                                            if (multyEntrieses != null) {
                                                for (int i = 0; i < multyEntrieses.size(); i++) {
                                                    deleteCacheFile(multyEntrieses.get(i));
                                                }
                                                if (selectedEntries.size() == eids.size()){
                                                    selectedEntries.clear();//说明删除了全部了
                                                }
                                                cacheManager.open();

                                                cacheManager.removeEntries(eids);
                                                ToastUtil.show(getString(R.string.cache_item_delete));
                                                //更新数据
                                                cacheManager.open();
                                                // The section is queried again after the removal. If
                                                // any entries remain, the selection is cleared and
                                                // the adapter refreshed; if none remain, the
                                                // activity finishes.
                                                List<CacheEntry> remainingEntries = cacheManager.queryEntries(courseId, sectionType);
                                                if (remainingEntries != null && remainingEntries.size() >= 1) {
                                                    // After select-all this is the same object as
                                                    // selectedIds, so clearing it also empties the
                                                    // activity's own selection.
                                                    sselectedIds.clear();//清空选中的ID
                                                    cacheAdapter.setSelectedIds(sselectedIds);
                                                    cacheAdapter.refresh();
                                                }else{
                                                    finish();
                                                }
                                            }
                                        }

                                    }.sendEmptyMessageDelayed(1, 10);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // XPopup shows the DefaultDialog as a custom popup; the deletion starts
                        // only from its onOk.
                        new XPopup.Builder(PersonalCacheSectionAct.this)
                                .asCustom(dialog)
                                .show();
                    }else {
                        ToastUtil.show(getString(R.string.video_delete));
                    }
                }
            }

        });
    }
    /*删除缓存文件*/
    public void deleteCacheFile(CacheEntry cacheEntry) {
        File cacheFile;
        // Looks in VIDEO_DIR first and falls back to VIDEO_DIR_BACKUP; the file name is the entry's
        // name plus ".mp4".
        cacheFile= new File(AppConstants.VIDEO_DIR, cacheEntry.getFileName() + ".mp4");
        if(!cacheFile.exists()){
            cacheFile = new File(AppConstants.VIDEO_DIR_BACKUP,
                    cacheEntry.getFileName() + ".mp4");
        }
        // When neither folder holds the file, isFile is false and nothing is deleted.
        if (cacheFile.isFile()) {
            cacheFile.delete();
        }
        cacheFile.exists();
    }
    /**
     * Restores only the labels, the button state and allChecked; the checked maps and selectedIds
     * are left unchanged.
     */
    final void resetSelection() {
        allChecked = false;
        mBtnDelete.setText("删除");
        AllbtnDelete.setText("全选");
        mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this, R.color.cache_delete_txt));
        mBtnDelete.setClickable(true);
    }
    /**
     * The adapter calls these methods with the changed entry and its current map of selected ids.
     * The activity mirrors the state and rebinds the delete button to that map.
     */
    CacheSectionAdapter.CacheSelectionListener selectionListener = new CacheSectionAdapter.CacheSelectionListener() {
        @Override
        public void onSelected(CacheEntry entry , HashMap<String,String> sselectedIds) {
            checkedStates.put(entry.getId(), true);
            cacheAdapter.getCheckedStates().put(entry.getId(), true);
            // For example, selecting a second entry gives a map of size 2 and the label "删除(2)".
            mBtnDelete.setText("删除("+ sselectedIds.size()  + ")");
            mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this, R.color.edu_text_solid));
            bindDeleteClick(sselectedIds);
        }

        @Override
        public void onDeselected(CacheEntry entry , HashMap<String , String> sselectedIds) {
            // When the last selection is removed, both labels return to their defaults and the
            // delete text turns grey.
            if (sselectedIds.size() != 0){//不等于0证明已经选择有数据了
                mBtnDelete.setText("删除("+ sselectedIds.size()  + ")");
            }else {
                mBtnDelete.setText("删除");
                AllbtnDelete.setText("全选");
                mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this, R.color.cache_delete_txt));
            }
            bindDeleteClick(sselectedIds);
            checkedStates.put(entry.getId(), false);
            if (cacheAdapter != null) {
                cacheAdapter.getCheckedStates().put(entry.getId(), false);
            }
        }
    };

    /**
     * The current text of lvDownEdit decides which mode the tap enters. Because this runs on every
     * rebuild, each call replaces the earlier listener.
     */
    private void setupEditToggle() {
        lvDownEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cacheEidtBtn = lvDownEdit.getText().toString();
                if (cacheEidtBtn.equals(getString(R.string.editor))) {
                    lvDownEdit.setText(getString(R.string.editor_over));
                    cacheLnlyOperation.setVisibility(View.VISIBLE);
                    if (cacheAdapter != null) {
                        cacheAdapter.setEditMode(true);//修改编辑状态
                        // Entering edit mode unchecks every current entry and resets allChecked,
                        // so each edit session starts with nothing selected.
                        selectedEntries = cacheAdapter.getEntries(); //获取所有状态对象
                        allChecked = false;
                        for (int i = 0; i < selectedEntries.size(); i++) {
                            cacheAdapter.getCheckedStates().put(selectedEntries.get(i).getId(), false);
                            selectedIds.remove(String.valueOf(selectedEntries.get(i).getId()));
                        }
                        cacheAdapter.notifyDataSetChanged();
                    }

                }else {
                    // Leaving edit mode resets both labels, unchecks every entry, removes their
                    // ids and hands the reduced map to the adapter.
                    lvDownEdit.setText(getString(R.string.editor));
                    cacheLnlyOperation.setVisibility(View.GONE);
                    if (cacheAdapter != null) {
                        selectedEntries = cacheAdapter.getEntries();//获取所有状态对象
                        cacheAdapter.setEditMode(false);//关闭修改编辑状态
                        mBtnDelete.setText("删除");
                        AllbtnDelete.setText("全选");
                        mBtnDelete.setClickable(true);
                        mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this, R.color.cache_delete_txt));
                        if (cacheAdapter != null) {
                            for (int i = 0; i < selectedEntries.size(); i++) {
                                cacheAdapter.getCheckedStates().put(selectedEntries.get(i).getId(), false);
                                selectedIds.remove(String.valueOf(selectedEntries.get(i).getId()));
                            }
                            cacheAdapter.setSelectedIds(selectedIds);
                        }

                        cacheAdapter.notifyDataSetChanged();

                    }

                }
            }

        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning true consumes the click, so groups stay expanded as loadSection left them.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returning true marks every child click as handled, so the list takes no further action
        // for it.
        return true;
    }

}
