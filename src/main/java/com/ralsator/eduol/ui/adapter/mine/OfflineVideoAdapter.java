/*
 * Lists the videos still downloading and drives their FileDownloader tasks. load reads the
 * downloading entries from the CacheManager and points each existing task's callbacks at
 * downloadListener. Progress, pause and error events then just redraw the list, unless stopUpdate
 * is set. Completion marks the entry done by URL and reloads, which drops it from the list and
 * clears all selections. Each row reads live status and byte counts by the entry's numeric
 * download id. A tap toggles the checkbox in edit mode, and otherwise pauses or restarts the
 * download. Ticks live in checkedMap by row index, and the ticked entries in selectedList.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;
import com.ralsator.eduol.util.helper.BaseDownloadListener;
import com.taltevan.base.sample.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在缓存的视频：每行显示下载状态和进度，点一行暂停或继续下载。编辑模式下显示勾选框，
 * 勾选状态按行号存在 checkedMap，选中的记录交给 OnItemCheckListener。
 * 宿主开始下载时用 downloadListener，下完的视频记为已缓存并移出列表，列表空了显示空页。
 */
public class OfflineVideoAdapter extends ItemListAdapter<CacheEntry> {

    private Context context;
    private OnItemCheckListener listener;
    private LoadService loadService;
    private CacheManager cacheManager;
    private List<CacheEntry> dataList;
    /**
     * Keyed by row index, so it is only valid while dataList keeps its order; reload clears it
     * together with selectedList.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * Entries ticked in edit mode, with no duplicates; the same list object is passed to
     * OnItemCheckListener on every change.
     */
    private List<CacheEntry> selectedList = new ArrayList<>();
    public boolean checkBoxVisible = false;
    /**
     * true 时不随下载进度刷新
     */
    private boolean stopUpdate = false;

    /**
     * One listener shared by every task this adapter starts or takes over; its callbacks are not
     * tied to a row, so each event redraws the whole list.
     */
    public FileDownloadListener downloadListener = new BaseDownloadListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            refreshProgress();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            refreshProgress();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            refreshProgress();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Completion is recorded before reload, so the finished entry is no longer in the
            // downloading list that reload reads back.
            cacheManager.markCompleted(task.getUrl());
            reload();
        }
    };

    public OfflineVideoAdapter(Context context, OnItemCheckListener listener, LoadService loadService, CacheManager cacheManager) {
        this.context = context;
        this.listener = listener;
        this.loadService = loadService;
        this.cacheManager = cacheManager;
        load();
    }

    public List<CacheEntry> getDataList() {
        return dataList;
    }

    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * The list given here is the one onCheckChanged adds to and reload clears from then on, so the
     * caller's own list is changed.
     */
    public void setSelectedList(List<CacheEntry> selectedList) {
        this.selectedList = selectedList;
    }

    /**
     * 不会自行刷新，宿主随后 notifyDataSetChanged
     */
    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    /**
     * 重新读取正在缓存的列表（勾选清空）；stopUpdate 为 true 时此后不随下载进度刷新，直到再以 false 调用
     */
    public void updateDownloadState(boolean stopUpdate) {
        this.stopUpdate = stopUpdate;
        reload();
    }

    /**
     * 读取正在缓存的列表，已在下载的任务改由本适配器接收进度
     */
    private void load() {
        cacheManager.open();
        dataList = cacheManager.getDownloadingList();
        for (CacheEntry entry : dataList) {
            // Integer.parseInt requires every stored download id to be a decimal int;
            // replaceListener lets tasks started before this adapter existed report their events
            // here.
            FileDownloader.getImpl().replaceListener(Integer.parseInt(entry.getDownloadId()), downloadListener);
        }
    }

    private void reload() {
        load();
        checkedMap.clear();
        selectedList.clear();
        notifyDataSetChanged();
        // Only an empty list switches the LoadService page; a non-empty list leaves whatever page
        // is already showing.
        if (dataList.isEmpty()) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    private void refreshProgress() {
        // While stopUpdate is true, progress, pause and error events leave the rows as they are.
        if (!stopUpdate) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected List<CacheEntry> getItems() {
        return dataList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cache_course_item, parent, false);
            // The image view is hidden only when a new row is inflated; recycled rows already have
            // it hidden.
            convertView.findViewById(R.id.mycourse_item_img).setVisibility(View.GONE);
        }
        final CacheEntry entry = dataList.get(position);
        final CheckBox checkBox = convertView.findViewById(R.id.cache_edit_checkbox);
        ((TextView) convertView.findViewById(R.id.mycourse_item_cname)).setText(entry.getVideoName());
        final int id = Integer.parseInt(entry.getDownloadId());
        // Status is read once at bind time and kept by the click handler, so a tap acts on the
        // state the row last showed.
        final byte status = FileDownloader.getImpl().getStatus(id, entry.getFilePath());
        ((TextView) convertView.findViewById(R.id.mycourse_item_ydate)).setText(stateText(id, status));
        checkBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        // A position missing from checkedMap reads as unchecked, because Boolean.TRUE.equals(null)
        // is false.
        checkBox.setChecked(Boolean.TRUE.equals(checkedMap.get(position)));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckChanged(position, entry, checkBox.isChecked());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxVisible) {
                    // In edit mode the whole row acts as the checkbox: flip it, then report the
                    // new value the same way a direct tap on the checkbox does.
                    checkBox.setChecked(!checkBox.isChecked());
                    onCheckChanged(position, entry, checkBox.isChecked());
                } else if (FileDownloadStatus.isIng(status)) {
                    // Any status that FileDownloadStatus.isIng counts as in progress makes the tap
                    // a pause; every other status restarts the task.
                    FileDownloader.getImpl().pause(id);
                } else {
                    // 与宿主“全部开始”相同的下载地址改写
                    FileDownloader.getImpl().create(entry.getUrl().replace("tk", "s1.v"))
                            .setPath(entry.getFilePath(), false)
                            .setAutoRetryTimes(1).setCallbackProgressMinInterval(1000)
                            .setListener(downloadListener).start();
                }
            }
        });
        return convertView;
    }

    /**
     * Builds the status line: a label chosen from the status, followed by percent and sizes when
     * the total is known. Example: soFar 5242880 and total 20971520 give 25%, with both sizes
     * formatted by the platform Formatter. A total of 0 or less leaves just the label.
     */
    private String stateText(int id, byte status) {
        String state;
        if (FileDownloadStatus.isIng(status)) {
            state = "下载中";
        } else if (status == FileDownloadStatus.paused) {
            state = "已暂停";
        } else if (status == FileDownloadStatus.error) {
            state = "下载失败，点击重试";
        } else {
            state = "等待下载";
        }
        long soFar = FileDownloader.getImpl().getSoFar(id);
        long total = FileDownloader.getImpl().getTotal(id);
        if (total > 0) {
            // soFar * 100 is worked out in long, so large files do not overflow; integer division
            // truncates, so 999 of 1000 bytes shows 99%.
            state += "  " + soFar * 100 / total + "%  " + Formatter.formatFileSize(context, soFar)
                    + "/" + Formatter.formatFileSize(context, total);
        }
        return state;
    }

    /**
     * Records the new value for the row, keeps repeated ticks from duplicating an entry, and
     * always calls back with the current selection; listener must be non-null here.
     */
    private void onCheckChanged(int position, CacheEntry entry, boolean checked) {
        checkedMap.put(position, checked);
        if (checked) {
            if (!selectedList.contains(entry)) {
                selectedList.add(entry);
            }
            listener.onItemChecked(position, selectedList);
        } else {
            selectedList.remove(entry);
            listener.onItemUnchecked(position, selectedList);
        }
    }

    public interface OnItemCheckListener {
        void onItemChecked(int position, List<CacheEntry> selectedList);

        void onItemUnchecked(int position, List<CacheEntry> selectedList);
    }
}
