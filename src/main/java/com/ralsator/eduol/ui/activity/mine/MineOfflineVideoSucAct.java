/*
 * Shows the user's finished offline video cache as a list, with a banner above it for the download
 * currently running. Each time the screen resumes, loadCourseList reads the cached courses from
 * CacheManager into the adapter and totals their counts. loadCacheList then takes the first
 * downloading entry, attaches downloadListener to its FileDownloader task and draws its progress.
 * When that task completes, the listener marks it completed through CacheManager and posts a
 * DOWN_VIDEO_COMPLETED event, and the main-thread subscriber reloads both views. The title-right
 * button toggles an edit mode whose bottom bar selects all rows or deletes the checked courses'
 * video files and database rows.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.adapter.mine.MineOfflineVideoSucAdapter;
import com.ralsator.eduol.util.helper.BaseDownloadListener;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineOfflineVideoSucAct extends BaseActivity {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_notice)
    ImageView imgNotice;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_loading_one)
    TextView tvLoadingOne;
    @BindView(R.id.tv_loading_file_name)
    TextView tvLoadingFileName;
    @BindView(R.id.tv_loading_download_size)
    TextView tvLoadingDownloadSize;
    @BindView(R.id.tv_loading_total_size)
    TextView tvLoadingTotalSize;
    @BindView(R.id.ll_loading_size)
    LinearLayout llLoadingSize;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.tv_loading_suc_num)
    TextView tvLoadingSucNum;
    @BindView(R.id.rv_loading_suc_viedeo)
    RecyclerView rvLoadingSucViedeo;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.cb_all_video)
    CheckBox cbAllVideo;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_operating_video)
    RelativeLayout rlOperatingVideo;
    @BindView(R.id.ll_view)
    View ll_view;

    /**
     * Holds the course rows and a checked map keyed by adapter position; the select-all, label and
     * delete code all read that same map.
     */
    private MineOfflineVideoSucAdapter adapter;
    private LoadService loadService;
    /**
     * Created in initHelpers, reopened before reads in loadCacheList and in the completed
     * callback, and closed in onDestroy.
     */
    private CacheManager offlineCacheDao;

    /**
     * Replaced on every loadCourseList call with the rows returned by getCourseList.
     */
    private List<OrderDetial> orderList;
    private LoadingDialog loadingDialog;
    /**
     * First entry of the downloading list, set by loadCacheList; refreshProgress reads its
     * download id and file name, so it must be assigned before refreshProgress runs.
     */
    private CacheEntry currentTask;
    // 是否可编辑表识符
    private boolean editable = true;
    // 是否全选表识符
    private boolean allSelected = false;
    /**
     * Taken once, when the activity object is built, from FileDownloader's component holder; both
     * users of it, paused and refreshProgress, check it for null first.
     */
    private com.liulishuo.filedownloader.database.FileDownloadDatabase downloadDb = CustomComponentHolder.getImpl().getDatabaseInstance();

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: the data comes straight from CacheManager and FileDownloader.
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.mine_offline_video_suc_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initHelpers and initRecyclerView create loadService and adapter, which loadCourseList
        // needs when onResume or a placeholder reload calls it.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("我的缓存");
        tvTitleRight.setText("编辑");
        initHelpers();
        initRecyclerView();
    }

    /**
     * 初始化各种帮助类等
     */
    private void initHelpers() {
        // Registers ll_view with LoadSir so the loading and empty placeholders take its place;
        // tapping a placeholder shows the loading state again and rereads the course list.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadCourseList();
            }
        });
        loadingDialog = new LoadingDialog(mContext, "网络加载中···");
        offlineCacheDao = new CacheManager(mContext);
        offlineCacheDao.close();
        offlineCacheDao.open();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvLoadingSucViedeo.setLayoutManager(new LinearLayoutManager(this));
        // Each checkbox toggle recomputes the delete label from the adapter's checked map, so the
        // count shown follows every change.
        adapter = new MineOfflineVideoSucAdapter(R.layout.cache_course_item, new ArrayList<>(), new MineOfflineVideoSucAdapter.MineOfflineCheckListener() {
                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        // 根据选中项数量更新删除按钮文本
                        updateDeleteButton();
                    }
                });
        rvLoadingSucViedeo.setAdapter(adapter);
    }

    /**
     * 加载缓存列表
     */
    private void loadCacheList() {
        // Opened again here because this also runs from the event handler, not only from onResume.
        offlineCacheDao.open();
        List<CacheEntry> cacheEntries = offlineCacheDao.getDownloadingList();
        // The banner is shown only when at least one download is pending and the first one has a
        // URL; otherwise its texts are reset to zero and it is hidden.
        if (cacheEntries != null && cacheEntries.size() > 0 && cacheEntries.get(0).getUrl() != null) {
            currentTask = cacheEntries.get(0);
            rlLoading.setVisibility(View.VISIBLE);
            // The number is the size of the downloading list; for example, three pending entries
            // give "正在缓存（3）".
            tvLoadingFileName.setText("正在缓存（" + cacheEntries.size() + "）");
            // The download id is stored as a string and parsed here, so a non-numeric id throws
            // NumberFormatException; replacing the listener routes that task's callbacks to this
            // activity, and refreshProgress draws its current state at once.
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheEntries.get(0).getDownloadId()), downloadListener);
            refreshProgress();
        } else {
            tvLoadingFileName.setText("近期暂无缓存任务");
            tvLoadingTotalSize.setText("0.0M");
            tvLoadingDownloadSize.setText("0.0M/");
            pbLoading.setProgress(0);
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * FileDownloader callbacks for the banner task; only progress, completed and paused do work
     * after the listener check.
     */
    public BaseDownloadListener downloadListener = new BaseDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            // Each callback returns early unless the task's listener is this exact instance,
            // compared by reference.
            if (task.getListener() != downloadListener) return;
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadListener) return;
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != downloadListener) return;
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) return;
            // Redraws from FileDownloader's stored byte counts for currentTask, not from the
            // callback arguments.
            refreshProgress();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadListener) return;
            ToastUtil.show("《" + task.getFilename() + "》" + BaseApplication.getInstance().getString(R.string.main__download_completed));
            offlineCacheDao.open();
            // The row is found by URL; the Event handler below answers the posted event by
            // reloading both the course list and the banner.
            offlineCacheDao.markCompleted(task.getUrl());
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DOWN_VIDEO_COMPLETED"));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) return;
            try {
                if(downloadDb!=null) {
                    // Stores the bytes downloaded so far against the task id in FileDownloader's
                    // database; any Throwable from this update is caught, so the callback returns
                    // normally.
                    downloadDb.updatePause(task.getId(), soFarBytes);
                }
            } catch (Throwable e) {
            }
        }
    };

    /**
     * 刷新下载进度
     */
    private void refreshProgress() {
        if(downloadDb!=null) {
            downloadDb.find(Integer.parseInt(currentTask.getDownloadId()));
        }
        // Both counts are read by the current task's download id and cast to int.
        int progress = (int) FileDownloader.getImpl().getSoFar(Integer.parseInt(currentTask.getDownloadId())); // 这个数字表示已下载的字节数
        int max = (int) FileDownloader.getImpl().getTotal(Integer.parseInt(currentTask.getDownloadId()));
        double scale = max;
        double intMax = Integer.MAX_VALUE * 1.0;
        scale = scale / intMax;
        // 超出 int 范围时按比例缩放进度条的最大值和进度
        if (scale > 1) {
            max = Integer.MAX_VALUE;
            progress = (int) (progress / scale);
        }
        // Views are checked because the binding's unbind sets these fields to null while download
        // callbacks can still arrive.
        if (pbLoading != null) {
            pbLoading.setMax(max);
            pbLoading.setProgress(progress);
        }
        // Bytes are shown in MiB with two decimals; for example, 1,572,864 bytes gives 1.5,
        // Math.round(150) / 100f = 1.5, so the text is "1.5M/".
        double dProgress = progress / 1024f / 1024f;
        double dMax = max / 1024f / 1024f;
        if (tvLoadingDownloadSize != null) {
            tvLoadingDownloadSize.setText((Math.round(dProgress * 100) / 100f) + "M/");
        }
        if (tvLoadingTotalSize != null) {
            // The total size is followed by four spaces and the cached file name on the same
            // label.
            tvLoadingTotalSize.setText((Math.round(dMax * 100) / 100f) + "M    "+currentTask.getFileName());
        }
    }

    /**
     * 加载课程列表
     */
    private void loadCourseList() {
        new HashMap<String, String>();
        orderList = null;
        orderList = new ArrayList<OrderDetial>(0);
        loadService.showCallback(LoadingCallback.class);
        // The course item ids are read from UserManager under "MY_COURSE_ITEM_IDS" plus the user
        // id, and getCourseList uses them to choose which courses to return.
        String collectionItemIds = UserManager.getInstance().getString("MY_COURSE_ITEM_IDS" + UserManager.getInstance().getUserId());
        orderList = offlineCacheDao.getCourseList(collectionItemIds);
        // With no rows, the edit button is disabled and LoadSir shows the empty placeholder
        // instead of the list.
        if (orderList == null || orderList.size() == 0) {
            tvTitleRight.setEnabled(false);
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showSuccess();
            tvTitleRight.setEnabled(true);
            adapter.notifyChangeData(orderList);
        }
        // The header total is the sum of each course's count; for example, courses with counts 3
        // and 2 give "已缓存（5）".
        int cacheCount = 0;
        for (int i = 0; i < orderList.size(); i++) {
            cacheCount = cacheCount + orderList.get(i).getCount();
        }
        tvLoadingSucNum.setText("已缓存（" + cacheCount + "）");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Events without a type are ignored, and of the typed ones only DOWN_VIDEO_COMPLETED
        // triggers a reload.
        if (messageEvent.getEventType() == null) return;
        if ("DOWN_VIDEO_COMPLETED".equals(messageEvent.getEventType())) {
            loadCourseList();
            loadCacheList();
        }
    }

    /**
     * 视频缓存删除
     */
    public void deleteVideoFile(CacheEntry cacheEntry) {
        // Looks for the file name plus ".mp4" in VIDEO_DIR and falls back to VIDEO_DIR_BACKUP; the
        // file is deleted only when it is a regular file, so if it is missing from both folders
        // nothing happens.
        File file = new File(AppConstants.VIDEO_DIR, cacheEntry.getFileName() + ".mp4");
        if (!file.exists()) {
            file = new File(AppConstants.VIDEO_DIR_BACKUP, cacheEntry.getFileName() + ".mp4");
        }
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * 全选功能支持
     */
    private void selectAll() {
        // Marks every position from 0 to size minus 1 as checked and labels the button with the
        // full row count; an empty list leaves everything unchanged.
        if (adapter != null && adapter.getData().size() > 0) {
            tvDelete.setText("删除(" + adapter.getData().size() + ")");
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getCheckedMap().put(i, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消全选功能支持
     */
    private void deselectAll() {
        if (adapter != null) {
            // Clearing the map makes updateDeleteButton's count zero again as well.
            adapter.getCheckedMap().clear();
            adapter.notifyDataSetChanged();
            tvDelete.setText("删除");
        }
    }

    /**
     * 更新删除按钮文本，显示已选择项数量
     */
    private void updateDeleteButton() {
        if (adapter != null) {
            // The label counts entries in the checked map; for example, two checked rows give
            // "删除(2)".
            if (adapter.getCheckedMap().isEmpty()) {
                tvDelete.setText("删除");
            } else {
                tvDelete.setText("删除(" + adapter.getCheckedMap().size() + ")");
            }
        }
    }

    /**
     * 删除选中的项目
     */
    private void deleteSelected() {
        if (adapter == null) {
            return;
        }
        Map<Integer, Boolean> checkedMap = adapter.getCheckedMap();
        if (checkedMap.isEmpty()) {
            return;
        }
        // 获取要删除的项目ID列表
        List<String> itemsIds = new ArrayList<>();
        // Only entries whose value is true are used, and each key is read as a position in the
        // adapter's current data.
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                int position = entry.getKey();
                OrderDetial orderDetial = (OrderDetial) adapter.getItem(position);
                if (orderDetial != null) {
                    itemsIds.add(String.valueOf(orderDetial.getItemsId()));
                }
            }
        }
        // 查询对应的缓存记录
        List<CacheEntry> cacheEntries = offlineCacheDao.getCacheEntries(itemsIds);
        // 删除本地文件
        if (cacheEntries != null && !cacheEntries.isEmpty()) {
            for (CacheEntry cacheEntry : cacheEntries) {
                if (cacheEntry != null) {
                    deleteVideoFile(cacheEntry);
                }
            }
        }
        // 从数据库中删除
        boolean deleteResult = offlineCacheDao.deleteByItemIds(itemsIds);
        // If the database delete reports failure, the list is not reloaded and no message is
        // shown.
        if (deleteResult) {
            // 重新加载列表
            loadCourseList();
            // 更新按钮文本
            updateDeleteButton();
            showToast("删除成功");
        }
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean isEdit) {
        if (adapter != null) {
            // Entering sets editable to false, so the next title-right tap passes false and leaves
            // edit mode; allSelected is reset so the first select-all tap selects.
            if (isEdit) {
                // 进入编辑模式
                rlOperatingVideo.setVisibility(View.VISIBLE);
                tvTitleRight.setText("取消");
                editable = false;
                allSelected = false;
                adapter.setEditMode(true);
                adapter.notifyDataSetChanged();
            } else {
                // 退出编辑模式
                editable = true;
                tvTitleRight.setText("编辑");
                rlOperatingVideo.setVisibility(View.GONE);
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_title_right, R.id.rl_loading, R.id.cb_all_video, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Handles the five views bound to this method in the binding class.
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_title_right:
                // 编辑按钮点击事件
                setEditMode(editable);
                break;
            case R.id.rl_loading:
                // Tapping the banner opens the in-progress caching screen.
                startActivity(new Intent(mContext, MineOfflineVideoCachingAct.class));
                break;
            case R.id.cb_all_video:
                // 全选按钮点击事件
                if (!allSelected) {
                    // 全选
                    allSelected = true;
                    cbAllVideo.setText("全选");
                    selectAll();
                } else {
                    // 取消全选
                    allSelected = false;
                    cbAllVideo.setText("取消全选");
                    deselectAll();
                }
                break;
            case R.id.tv_delete:
                // 删除按钮点击事件
                deleteSelected();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        offlineCacheDao.close();//释放数据库
        if (!FileDownloader.getImpl().isServiceConnected()) FileDownloader.getImpl().unBindService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重读：正在缓存页里下完的视频移到已缓存
        loadCourseList();
        loadCacheList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the screen pauses.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
