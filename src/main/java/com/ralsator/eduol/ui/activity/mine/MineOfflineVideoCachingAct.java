/*
 * Shows the offline video cache entries stored by CacheManager and lets the user start or pause
 * every download and delete chosen entries. initData binds the FileDownloader service, opens the
 * database and registers a LoadSir page over the list container. refreshView then shows either the
 * list, backed by an OfflineVideoAdapter created on the first non-empty query, or an empty page.
 * The right title button toggles edit mode, in which the adapter shows check boxes. The adapter's
 * check listener and the select-all button keep selectedItems, the delete button label and the
 * delete click handler in step. Confirming a delete clears each entry's download task and temp
 * file, removes the rows by URL and queries again.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.ui.adapter.mine.OfflineVideoAdapter;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.util.dialog.LoadingDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存中...
 */
public class MineOfflineVideoCachingAct extends BaseActivity {
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_notice)
    ImageView imgNotice;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.lvDown_allstart)
    TextView lvDown_allstart;
    @BindView(R.id.lvDown_allpuese)
    TextView lvDown_allpuese;
    @BindView(R.id.lvDownloadstart)
    LinearLayout lvDownloadstart;
    @BindView(R.id.lvDownloadFileList)
    ListView lvDownloadFileList;
    @BindView(R.id.lvDownloadtcon)
    LinearLayout lvDownloadtcon;
    @BindView(R.id.AllbtnDelete)
    CheckBox AllbtnDelete;
    @BindView(R.id.btnDelete)
    TextView mBtnDelete;
    @BindView(R.id.lnlyOperation)
    RelativeLayout mLnlyOperation;
    /**
     * True while the check boxes are hidden. setEditMode receives this value and flips it, so true
     * means "enter edit mode".
     */
    private boolean isNormalMode = true;
    /**
     * Decides whether a tap on the select-all box selects or clears. It returns to false when the
     * last item is unchecked, when edit mode opens and when a delete is confirmed.
     */
    private boolean isAllSelected = false;//默认是反选的
    private OfflineVideoAdapter adapter;
    CacheManager cacheDatabase;
    private LoadService loadService;
    /**
     * 选中集合
     */
    private List<CacheEntry> selectedItems = new ArrayList<>();

    /**
     * Holds the adapter's data list, refreshed when edit mode opens and on every select-all tap.
     * selectAll and deselectAll read entries from it by position.
     */
    private List<CacheEntry> selectedVideos;

    @BindView(R.id.lvDownloadtop)
    View lvDownloadtop;

    /**
     * Receives each row check change from the adapter, where list is the adapter's current
     * selection. Each call updates the delete label, rebinds the delete handler to that list and
     * records the position in the adapter's checked map.
     */
    OfflineVideoAdapter.OnItemCheckListener adapterListener = new OfflineVideoAdapter.OnItemCheckListener() {
        @Override
        public void onItemChecked(int i, List<CacheEntry> list) {
            // The count is appended in brackets, so three checked rows give the label followed by
            // "(3)".
            mBtnDelete.setText("\u5220\u9664(" + list.size() + ")");
            bindDeleteClick(list);
            adapter.getCheckedMap().put(i,true);
        }

        @Override
        public void onItemUnchecked(int i, List<CacheEntry> list) {
            // When the last item is unchecked, the label drops back to its plain form, which the
            // delete handler treats as nothing to delete, and the select-all state resets.
            if (list.size() != 0) {
                mBtnDelete.setText("\u5220\u9664(" + list.size() + ")");
            } else {
                mBtnDelete.setText("\u5220\u9664");
                AllbtnDelete.setText("\u5168\u9009");
                isAllSelected = false;
            }
            bindDeleteClick(list);
            adapter.getCheckedMap().put(i,false);
        }
    };

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.mine_offline_video_caching_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("正在缓存");
        tvTitleRight.setText("编辑");
        //绑定下载服务
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // If the service is not connected, unBindService is called before a fresh bindService
            // below.
            FileDownloader.getImpl().unBindService();
        }

        if (!FileDownloader.getImpl().isServiceConnected()) {
            // The network thread limit is set to 1, inside the bind callback when binding is
            // needed and directly otherwise, so only one download transfers at a time.
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
        // The database is closed and opened again before the first query.
        cacheDatabase = new CacheManager(mContext);
        //重新打开数据库
        cacheDatabase.close();
        cacheDatabase.open();
        //页面状态管理
        loadService = LoadSir.getDefault().register(lvDownloadtcon, new Callback.OnReloadListener() {
            // The reload tap switches to the loading view, then queries again.
            @Override
            public void onReload(View v) {
                //显示加载中
                loadService.showCallback(LoadingCallback.class);
                refreshView();
            }
        });
        // The loading page stays up until refreshView replaces it with the success or empty page.
        loadService.showCallback(LoadingCallback.class);
        refreshView();
    }


    /**
     * 刷新数据
     */
    final void refreshView() {
        // Each call reopens the database, because refreshView runs on reload, at start and after
        // every delete.
        cacheDatabase.open();

        final List<CacheEntry> databaseList = cacheDatabase.queryAll();
        // The data counts as present only when the first entry has a URL. A list whose first row
        // has a null URL gets the empty page.
        if (databaseList != null && databaseList.size() > 0 && databaseList.get(0).getUrl() != null) {
            // Once the adapter exists, later calls that find data return here without touching the
            // views.
            if (adapter != null) return;
            //显示成功相关布局
            loadService.showSuccess();

            lvDownloadtop.setVisibility(View.VISIBLE);
            lvDownloadFileList.setVisibility(View.VISIBLE);
            lvDownloadstart.setVisibility(View.VISIBLE);
            adapter = new OfflineVideoAdapter(this, adapterListener, loadService, cacheDatabase);
            lvDownloadFileList.setAdapter(adapter);
            lvDownloadFileList.setDividerHeight(0);
        } else {
            // The empty page's text is replaced with the no-cache message each time it is shown.
            loadService.setCallBack(EmptyCallback.class, new Transport() {
                @Override
                public void order(Context context, View convertView) {
                    TextView textView = convertView.findViewById(R.id.tv_empty_text);
                    textView.setText(getString(R.string.cache_nodata));


                }
            });
            loadService.showCallback(EmptyCallback.class);
            lvDownloadtop.setVisibility(View.GONE);
            lvDownloadFileList.setVisibility(View.GONE);
            lvDownloadstart.setVisibility(View.GONE);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Marks every position of selectedVideos as checked and rebuilds selectedItems in the same
        // order. It relies on onViewClicked having just refreshed selectedVideos. For example,
        // with four videos, positions 0 to 3 become true and the label shows "(4)".
        if (adapter.checkBoxVisible) {
            if (adapter != null) {
                if (selectedVideos != null) {

                    selectedItems.clear();
                    for (int i = 0; i < selectedVideos.size(); i++) {
                        adapter.getCheckedMap().put(i, true);
                        selectedItems.add(selectedVideos.get(i));
                    }
                    adapter.setSelectedList(selectedItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // The label count and the delete binding come from selectedVideos, not from the check map.
        if (selectedVideos.size() > 0) {
            mBtnDelete.setText("\u5220\u9664(" + selectedVideos.size() + ")");
            bindDeleteClick(selectedItems);
        }

    }

    /**
     * 全不选
     */
    private void deselectAll() {
        // Unchecks each position and removes its entry from selectedItems. The plain label set at
        // the end makes later delete taps return early.
        if (adapter.checkBoxVisible) {
            if (adapter != null) {
                if (selectedVideos != null) {
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        adapter.getCheckedMap().put(i, false);
                        selectedItems.remove(selectedVideos.get(i));
                    }
                    adapter.setSelectedList(selectedItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        mBtnDelete.setText("\u5220\u9664");
    }

    /**
     * Installs a new click listener on the delete button for the given list, replacing the earlier
     * one, so the last list passed from a check change or select-all is the one deleted.
     */
    private void bindDeleteClick(final List<CacheEntry> list) {
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新绑定当前选中集合
                bindDeleteClick(list);
                TextView textView = (TextView) v;
                // A plain label means no count was ever shown, so the tap does nothing.
                if (textView.getText().equals("\u5220\u9664")) {
                    return;
                } else {
                    if (list.size() == 0) {
                        showToast(getString(R.string.video_delete));
                        return;
                    }
                }
                // Deletion happens only after the user confirms in this dialog. Cancel does
                // nothing.
                PopViewBean popViewBean = new PopViewBean().setTitle("确定删除").setBtnYesName("确定").setBtnNoName("取消");
                new XPopup.Builder(mContext)
                        .asCustom(new DefaultDialog(mContext, popViewBean, new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                // The button resets at once. The deletion itself is posted through
                                // a Handler on the current thread's looper and runs 10 ms later.
                                resetDeleteButton();
                                new Handler() {

                                    @Override
                                    public void handleMessage(Message msg) {
                                        deleteItems(list);
                                        super.handleMessage(msg);
                                    }
                                }.sendEmptyMessageDelayed(1, 10);
                            }

                            @Override
                            public void onCancel() {

                            }

                        }))
                        .show();
            }

            // Collects the URL of each non-null entry and removes its download and temp file, then
            // deletes all rows by URL in one call. reloadData(false) only refreshes the adapter's
            // download state, and refreshView switches to the empty page if no rows remain.
            void deleteItems(List<CacheEntry> list) {
                List<String> urls = new ArrayList<>();

                for (int j = 0; j < list.size(); j++) {
                    CacheEntry entry = list.get(j);
                    if (entry == null) continue;
                    urls.add(entry.getUrl());
                    deleteVideo(entry);
                }
                cacheDatabase.open();
                cacheDatabase.deleteByUrls(urls);
                showToast("删除成功");

                reloadData(false);
                refreshView();
            }
        });
    }

    /**
     * 恢复删除按钮状态
     */
    final void resetDeleteButton() {
        // Resets the select-all state and both labels, so the next delete tap is ignored until an
        // item is checked again.
        isAllSelected = false;
        mBtnDelete.setText("删除");
        AllbtnDelete.setText("全选");
        mBtnDelete.setClickable(true);
    }

    /**
     * 刷新数据
     *
     * @param isVisible
     */
    public void reloadData(final boolean isVisible) {
        // Always tells the adapter to refresh its download state. Only when isVisible is true does
        // it reopen the database, creating a CacheManager if there is none, and hide the list on
        // empty data.
        if (adapter != null) {
            adapter.updateDownloadState(true);
        }
        if (isVisible) {
            if (cacheDatabase != null) {
                cacheDatabase.open();
                checkEmptyData();
            } else {
                cacheDatabase = new CacheManager(this);
                cacheDatabase.open();
                checkEmptyData();
            }
        }
    }

    /**
     * 数据为空时隐藏列表布局
     */
    private void checkEmptyData() {
        List<CacheEntry> list = cacheDatabase.queryAll();
        // Uses the same emptiness rule as refreshView: a null list, no rows, or a first row
        // without a URL.
        if(list == null || list.size() < 1 || list.get(0).getUrl() == null){
            hideListViews();
        }
    }

    /**
     * 隐藏列表布局
     */
    private void hideListViews() {
        // Either view may already be null after the bindings are cleared.
        if(lvDownloadtop == null || lvDownloadFileList == null){
            return;
        }
        lvDownloadtop.setVisibility(View.GONE);
        lvDownloadFileList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the database opened in initData and refreshView.
        if (cacheDatabase != null) {
            cacheDatabase.close();
        }
    }

    /**
     * The argument is the current mode, not the target mode. Entering edit mode shows the
     * operation bar, hides the start and pause row, and unchecks every position before showing the
     * check boxes. Leaving edit mode hides the check boxes and resets the labels, but does not
     * clear selectedItems.
     */
    public void setEditMode(boolean isNormalMode) {
        // With no adapter, meaning the list was empty, edit mode cannot be entered.
        if (adapter == null) return;
        selectedVideos = adapter.getDataList();
        if (isNormalMode) {
            tvTitleRight.setText("取消");
            this.isNormalMode = false;
            mLnlyOperation.setVisibility(View.VISIBLE);
            lvDownloadstart.setVisibility(View.GONE);
            isAllSelected = false;
            for (int i = 0; i < selectedVideos.size(); i++) {
                adapter.getCheckedMap().put(i, false);
                selectedItems.remove(selectedVideos.get(i));
            }
            adapter.setCheckBoxVisible(true);
            adapter.notifyDataSetChanged();

        } else {
            tvTitleRight.setText("编辑");
            this.isNormalMode = true;
            mLnlyOperation.setVisibility(View.GONE);
            lvDownloadstart.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setCheckBoxVisible(false);//让适配器中的选项按钮处于隐藏状态
                mBtnDelete.setText("删除");
                AllbtnDelete.setText("全选");
                mBtnDelete.setClickable(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The download id is parsed as an int, so a non-numeric id throws NumberFormatException before
     * anything is removed. The steps clear the FileDownloader task and its file, delete the row by
     * id, then drop FileDownloader's own record for that id.
     */
    private void deleteVideo(CacheEntry entry) {
        FileDownloader.getImpl().clear(Integer.parseInt(entry.getDownloadId()), entry.getFilePath());
        cacheDatabase.open();
        cacheDatabase.deleteById(String.valueOf(entry.getId()));
        //清理例表
        CustomComponentHolder.getImpl().getDatabaseInstance().remove(Integer.parseInt(entry.getDownloadId()));
        //获取文件
        String _temppath = AppConstants.VIDEO_TEMP_DIR;
        // Only the ".mp4.temp" file is removed here. VIDEO_TEMP_DIR is tried first, and
        // VIDEO_DIR only when no temp file exists there.
        File file = new File(_temppath, entry.getFileName() + ".mp4.temp");
        if (!file.exists()) {
            _temppath = AppConstants.VIDEO_DIR;
            file = new File(_temppath, entry.getFileName() + ".mp4.temp");
        }
        if (file.exists()) {
            file.delete();
        }
    }

    @OnClick({R.id.AllbtnDelete, R.id.img_finish, R.id.lvDown_allstart, R.id.lvDown_allpuese, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.AllbtnDelete:
                // The data list is fetched again before every select or clear.
                selectedVideos = adapter.getDataList();
                if (!isAllSelected) {
                    isAllSelected = true;
                    AllbtnDelete.setText("取消全选");
                    selectAll();
                } else {
                    isAllSelected = false;
                    AllbtnDelete.setText("全选");
                    deselectAll();
                }
                break;
            case R.id.img_finish:
                finish();
                break;
            case R.id.lvDown_allstart:
                if (adapter != null) {
                    // The service is bound here if it was disconnected, before any task is
                    // created.
                    if (!FileDownloader.getImpl().isServiceConnected()) {
                        FileDownloader.getImpl().bindService();
                    }
                    LoadingDialogUtil.showLoading(this);

                    cacheDatabase.open();
                    // Every stored entry is queued again, not just paused ones. Each task reports
                    // progress to adapter.downloadListener.
                    List<CacheEntry> simples = cacheDatabase.queryAll();
                    for (CacheEntry info : simples) {
                        // Entries missing a URL or file name are skipped. The target path below is
                        // built by plain concatenation, so VIDEO_DIR must end with a
                        // separator.
                        if (info.getUrl() != null && info.getFileName() != null) {
                            // Each "tk" in the stored URL is replaced before the download starts.
                            String path = info.getUrl().replace("tk", "s1.v");
                            // The false flag marks the path as a file rather than a directory.
                            // Each task retries once and reports progress at most 800 times, no
                            // more often than once per 1000 ms.
                            FileDownloader.getImpl().create(path).
                                    setPath(AppConstants.VIDEO_DIR + info.getFileName() + ".mp4", false)
                                    .setAutoRetryTimes(1).setCallbackProgressTimes(800)
                                    .setMinIntervalUpdateSpeed(1000)
                                    .setCallbackProgressMinInterval(1000).setListener(adapter.downloadListener)
                                    .start();
                        }
                    }
                    adapter.updateDownloadState(false);
                    // The loading dialog closes after a fixed 1500 ms, whether or not the tasks
                    // have started.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoadingDialogUtil.dismissLoading();
                            super.handleMessage(msg);
                        }
                    }.sendEmptyMessageDelayed(1, 1500);
                }

                break;
            case R.id.lvDown_allpuese:
                if (adapter != null) {
                    LoadingDialogUtil.showLoading(this);
                    // Pauses every running FileDownloader task, not only the ones in this list.
                    FileDownloader.getImpl().pauseAll();
                    adapter.updateDownloadState(false);
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoadingDialogUtil.dismissLoading();
                            super.handleMessage(msg);
                        }
                    }.sendEmptyMessageDelayed(1, 1500);
                }
                break;
            case R.id.tv_title_right:
                // Passes the current mode, so setEditMode flips it.
                setEditMode(isNormalMode);
                break;
        }
    }
}
