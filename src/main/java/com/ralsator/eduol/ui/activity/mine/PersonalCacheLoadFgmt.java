/*
 * Shows the downloads still in progress and lets the user pause or start all of them, or select
 * entries and delete them. On view creation, initView binds the FileDownloader service, opens a
 * CacheManager and wraps the list container in a LoadSir LoadService. refreshView then reads the
 * downloading list and either shows the empty state or builds the OfflineVideoAdapter and wires
 * the buttons. The fragment and the adapter share selection state through the adapter's checked
 * map and its selected list. On each selection change, the delete button gets a new listener bound
 * to the current selection. Deletion removes each task from FileDownloader, from the cache store
 * and from disk, then refreshes the view.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.util.ToastUtil;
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
 * The hosting screen drives edit mode through setEditMode and visibility through setUserVisible;
 * the adapter reports check changes back through adapterListener.
 */
public class PersonalCacheLoadFgmt extends Fragment implements View.OnClickListener {
    /**
     * True while the select-all button reads '取消'. It is reset to false when edit mode starts,
     * when the last row is unchecked and when a deletion is confirmed.
     */
    private boolean allSelected = false;
    private LinearLayout operationLayout;
    private LinearLayout startLayout;
    private LinearLayout topLayout;
    private TextView allPauseButton;
    private TextView allStartButton;
    private TextView deleteButton;
    private TextView selectAllButton;
    private View rootView;

    private OfflineVideoAdapter adapter;
    ListView listView;
    /**
     * The adapter's data list, captured when edit mode is toggled or select-all is pressed; its
     * indexes line up with the keys of the adapter's checked map.
     */
    private List<CacheEntry> checkedItems;
    /**
     * Built by selectAll and handed to the adapter through setSelectedList; setEditMode and
     * deselectAll remove entries from it by row.
     */
    private List<CacheEntry> selectedItems = new ArrayList<>();

    /**
     * Opened again before each read or delete and closed in onDestroy; initView replaces it with a
     * new instance each time it runs.
     */
    CacheManager cacheManager;
    private LoadService loadService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cache_load_fragment, container, false);
        // A new view gets a new adapter; its load points the running downloads at it.
        adapter = null;
        initView();
        refreshView();
        return rootView;
    }

    /**
     * Shows the empty state when there are no downloading entries or the first entry has no URL.
     * It never switches back to the list, so a non-empty result leaves the current view as it is.
     */
    private void checkEmptyState() {
        List<CacheEntry> cacheTasks = cacheManager.getDownloadingList();
        if (cacheTasks == null || cacheTasks.size() < 1 || cacheTasks.get(0).getUrl() == null) {
            showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before refreshView has built an adapter there is no download state to update.
        if (adapter != null) {
            adapter.updateDownloadState(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setUserVisible can run before initView, and when it finds no activity it leaves
        // cacheManager unset.
        if (cacheManager != null) {
            cacheManager.close();
        }
    }

    /**
     * Swaps the bottom bar between the start/pause row and the delete/select-all row. Entering
     * edit mode unchecks every row and drops it from selectedItems; leaving it hides the check
     * boxes and restores the idle labels and colour. It does nothing until an adapter exists.
     */
    public void setEditMode(boolean isEditMode) {
        if (adapter != null) {
            checkedItems = adapter.getDataList();
            if (isEditMode) {
                operationLayout.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                allSelected = false;
                // Positions 0 to size-1 match the checked map keys, so clearing by index covers
                // every row.
                for (int i = 0; i < checkedItems.size(); i++) {
                    adapter.getCheckedMap().put(i, false);
                    selectedItems.remove(checkedItems.get(i));
                }
                adapter.setCheckBoxVisible(true);
                adapter.notifyDataSetChanged();
            } else {
                operationLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setCheckBoxVisible(false);
                    deleteButton.setText("删除");
                    selectAllButton.setText("全选");
                    deleteButton.setClickable(true);
                    deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        // 初始化下载组件
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // When the service reports it is not connected, it is unbound before being bound again
            // below.
            FileDownloader.getImpl().unBindService();
        }
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Downloads are capped at one network thread. When a bind is needed, the cap is set in
            // the bind callback so it takes effect once the connection completes.
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }


        if (cacheManager != null) {
            cacheManager.close();
        }
        // Any earlier manager is closed first. The close-then-open sequence leaves the new manager
        // open for refreshView's reads.
        cacheManager = new CacheManager(getActivity());
        cacheManager.close();
        cacheManager.open();

        // LoadSir wraps the list container so the loading, empty and success states replace its
        // content. A reload only shows the loading state again and does not query the store.
        loadService = LoadSir.getDefault().register(rootView.findViewById(R.id.lvDownloadtcon),
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        loadService.showCallback(LoadingCallback.class);
                    }
                });

        // The loading state stays until refreshView shows either the empty state or success.
        loadService.showCallback(LoadingCallback.class);

        deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
        selectAllButton = (TextView) rootView.findViewById(R.id.AllbtnDelete);
        allPauseButton = (TextView) rootView.findViewById(R.id.lvDown_allpuese);
        allStartButton = (TextView) rootView.findViewById(R.id.lvDown_allstart);
        operationLayout = (LinearLayout) rootView.findViewById(R.id.lnlyOperation);
        startLayout = (LinearLayout) rootView.findViewById(R.id.lvDownloadstart);
        topLayout = (LinearLayout) rootView.findViewById(R.id.lvDownloadtop);
        listView = (ListView) rootView.findViewById(R.id.lvDownloadFileList);
    }


    /**
     * The adapter and the button listeners are created once per view. When the adapter already exists,
     * a later call only switches to the empty state if the list has become empty.
     */
    final void refreshView() {
        cacheManager.open();
        List<CacheEntry> cacheTasks = cacheManager.getDownloadingList();
        // The empty text is set only while the fragment is attached, because getString needs an
        // attached fragment; the header and list are hidden either way.
        if (cacheTasks == null || cacheTasks.size() <= 0 || cacheTasks.get(0).getUrl() == null) {
            if (isAdded()) {
                loadService.setCallBack(EmptyCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ((TextView) view.findViewById(R.id.tv_empty_text)).setText(getString(R.string.cache_nodata));
                    }
                });
            }
            loadService.showCallback(EmptyCallback.class);
            topLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            return;
        }
        if (adapter != null) {
            return;
        }
        loadService.showSuccess();
        topLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        // The adapter receives the same LoadService and cacheManager as this fragment and reports
        // check changes through adapterListener.
        adapter = new OfflineVideoAdapter(getActivity(), adapterListener, loadService, cacheManager);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The delete button starts on this fragment's onClick, which has no case for it. It acts
        // only after setDeleteListener replaces that listener on the first check.
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        allPauseButton.setOnClickListener(this);
        allStartButton.setOnClickListener(this);
    }

    /**
     * checkedItem is the adapter's current checked list. Each callback relabels the delete button
     * with its size, records the row in the checked map and rebinds the delete listener to that
     * list. For example, three checked rows give '删除(3)'.
     */
    OfflineVideoAdapter.OnItemCheckListener adapterListener = new OfflineVideoAdapter.OnItemCheckListener() {
        @Override
        public void onItemChecked(int position, List<CacheEntry> checkedItem) {
            deleteButton.setText("删除(" + checkedItem.size() + ")");
            adapter.getCheckedMap().put(position, true);
            deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
            setDeleteListener(checkedItem);
        }

        @Override
        public void onItemUnchecked(int position, List<CacheEntry> checkedItem) {
            // Unchecking the last row returns both buttons to their idle labels and colour and
            // clears select-all mode.
            if (checkedItem.size() != 0) {
                deleteButton.setText("删除(" + checkedItem.size() + ")");
            } else {
                deleteButton.setText("删除");
                selectAllButton.setText("全选");
                allSelected = false;
                deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
            }

            setDeleteListener(checkedItem);
            adapter.getCheckedMap().put(position, false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lvDown_allpuese:
                if (adapter != null) {
                    // The loading dialog is dismissed by a handler message 1500 ms later, not when
                    // pausing completes.
                    LoadingDialogUtil.showLoading(getActivity());
                    FileDownloader.getImpl().pauseAll();
                    adapter.updateDownloadState(false);
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoadingDialogUtil.dismissLoading();
                            super.handleMessage(msg);
                        }
                    };
                    handler.sendEmptyMessageDelayed(1, 1500);
                }
                break;

            case R.id.lvDown_allstart:
                if (adapter != null) {
                    if (!FileDownloader.getImpl().isServiceConnected()) {
                        FileDownloader.getImpl().bindService();
                    }
                    LoadingDialogUtil.showLoading(getActivity());
                    cacheManager.open();
                    // Start-all creates a fresh download for each stored entry rather than
                    // resuming from the adapter. Entries without a URL or file name are skipped.
                    // The false argument to setPath marks the path as a file, not a directory, and
                    // each task gets one automatic retry and reports to the adapter's
                    // downloadListener.
                    for (CacheEntry task : cacheManager.getDownloadingList()) {
                        if (task.getUrl() == null || task.getFileName() == null) {
                            continue;
                        }
                        // String.replace swaps every "tk" in the URL, so "a/tk/b" becomes
                        // "a/s1.v/b". The file name is appended straight to VIDEO_DIR, so
                        // that constant has to end with a separator.
                        FileDownloader.getImpl()
                                .create(task.getUrl().replace("tk", "s1.v")).
                                setPath(AppConstants.VIDEO_DIR + task.getFileName() + ".mp4", false).
                                setAutoRetryTimes(1).setCallbackProgressTimes(800).setMinIntervalUpdateSpeed(1000).setCallbackProgressMinInterval(1000).
                                setListener(adapter.downloadListener).start();
                    }
                    adapter.updateDownloadState(false);
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoadingDialogUtil.dismissLoading();
                            super.handleMessage(msg);
                        }
                    };
                    handler.sendEmptyMessageDelayed(1, 1500);
                }
                break;

            case R.id.AllbtnDelete:
                // The data list is captured again here, so select-all always uses the adapter's
                // current rows.
                checkedItems = adapter.getDataList();
                if (!allSelected) {
                    allSelected = true;
                    selectAllButton.setText("取消");
                    selectAll();
                } else {
                    allSelected = false;
                    selectAllButton.setText("全选");
                    deselectAll();
                }
                break;
        }
    }

    /**
     * When the check boxes are shown, this refills selectedItems with every row and marks each
     * position checked. The relabel below runs for any non-empty list and binds deletion to
     * selectedItems; for example, five rows give '删除(5)'.
     */
    private void selectAll() {
        if (adapter.checkBoxVisible && adapter != null && checkedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < checkedItems.size(); i++) {
                adapter.getCheckedMap().put(i, true);
                selectedItems.add(checkedItems.get(i));
            }
            adapter.setSelectedList(selectedItems);
            adapter.notifyDataSetChanged();
        }

        if (checkedItems.size() > 0) {
            deleteButton.setText("删除(" + checkedItems.size() + ")");
            deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
            setDeleteListener(selectedItems);
        }
    }

    /**
     * When the check boxes are shown, this unchecks every position and removes each row from
     * selectedItems. The delete button returns to its idle label and colour in every case.
     */
    private void deselectAll() {
        if (adapter.checkBoxVisible && adapter != null && checkedItems != null) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getCheckedMap().put(i, false);
                selectedItems.remove(checkedItems.get(i));
            }
            adapter.setSelectedList(selectedItems);
            adapter.notifyDataSetChanged();

        }
        deleteButton.setText("删除");
        deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
    }

    /**
     * Replaces the delete button's listener with one bound to the given list, so the button acts
     * on the most recently reported selection. A non-empty list asks for confirmation in an XPopup
     * dialog; an empty one shows a toast instead.
     */
    private void setDeleteListener(final List<CacheEntry> checkedItem) {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeleteListener(checkedItem);
                CharSequence deleteText = ((TextView) v).getText();
                // The label reads plain '删除' whenever nothing is selected, so a tap on it does
                // nothing.
                if (deleteText.equals("删除")) {
                    return;
                }
                if (checkedItem.size() != 0) {
                    final DefaultDialog deleteDialog = new DefaultDialog(getActivity(),
                            new PopViewBean()
                                    .setTitle(getString(R.string.video_delete_sure))
                                    .setBtnYesName("确定").setBtnNoName("取消"),
                            new DefaultDialog.DialogListener() {
                                @Override
                                public void onOk() {
                                    // On confirm the buttons reset at once, and the deletion runs
                                    // from a handler message 10 ms later, after the dialog
                                    // callback has returned.
                                    resetDeleteButton();
                                    Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            deleteSelected(checkedItem);
                                            super.handleMessage(msg);
                                        }
                                    };
                                    handler.sendEmptyMessageDelayed(1, 10);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                    new XPopup.Builder(getActivity())
                            .asCustom(deleteDialog)
                            .show();

                } else {
                    ToastUtil.show(getString(R.string.video_delete));
                }
            }

            // Each non-null entry is cleared through deleteTask, then all their URLs are removed
            // from the store in one call. setUserVisible(false) only refreshes the adapter's
            // download state. refreshView then shows the empty state if no entries remain.
            void deleteSelected(List<CacheEntry> list) {
                List<String> toDeleteUrls = new ArrayList<>();
                for (CacheEntry task : list) {
                    if (task == null) continue;
                    toDeleteUrls.add(task.getUrl());
                    deleteTask(task);
                }
                cacheManager.open();
                cacheManager.deleteByUrls(toDeleteUrls);
                setUserVisible(false);
                refreshView();
            }
        });
    }

    /**
     * Only labels, colour and allSelected are reset; the delete listener bound to the old
     * selection stays in place.
     */
    final void resetDeleteButton() {
        allSelected = false;
        deleteButton.setText("删除");
        selectAllButton.setText("全选");
        deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
        deleteButton.setClickable(true);
    }

    /**
     * getDownloadId must hold a decimal integer: Integer.parseInt throws NumberFormatException
     * otherwise, before anything is removed. The same id clears the task in FileDownloader and in
     * the downloader's own database, while the cache store row is deleted by the entry's own id.
     */
    private void deleteTask(CacheEntry task) {
        FileDownloader.getImpl().clear(Integer.parseInt(task.getDownloadId()),
                task.getFilePath());

        cacheManager.open();
        cacheManager.deleteById(String.valueOf(task.getId()));

        CustomComponentHolder.getImpl().getDatabaseInstance().remove(Integer.parseInt(task.getDownloadId()));

        // The partial ".mp4.temp" file is looked for in VIDEO_TEMP_DIR first, then in
        // VIDEO_DIR. It is deleted only where it exists.
        File url = new File(AppConstants.VIDEO_TEMP_DIR, task.getFileName() + ".mp4.temp");
        if (!url.exists()) {
            url = new File(AppConstants.VIDEO_DIR, task.getFileName() + ".mp4.temp");
        }
        if (url.exists()) {
            url.delete();
        }
    }




    /**
     * Every call first refreshes the adapter's download state. When the page is visible, this
     * reopens the manager, or creates one if it is missing, and then checks for the empty state.
     * With no activity to build a manager from, it shows the empty state directly.
     */
    public void setUserVisible(boolean isUserVisibleHint) {
        if (adapter != null) {
            adapter.updateDownloadState(true);
        }
        if (isUserVisibleHint) {
            if (cacheManager != null) {
                cacheManager.open();
                checkEmptyState();
            } else if (getActivity() != null) {
                cacheManager = new CacheManager(getActivity());
                cacheManager.open();
                checkEmptyState();
            } else {
                showEmpty();
            }
        }
    }

    /**
     * Returns early until initView has found the header and list views, because it may be called
     * before the view exists.
     */
    private void showEmpty() {
        if (topLayout == null || listView == null) {
            return;
        }

        topLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        if (isAdded()) {
            loadService.setCallBack(EmptyCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    ((TextView) view.findViewById(R.id.tv_empty_text)).setText(getString(R.string.cache_nodata));
                }
            });
        }
        loadService.showCallback(EmptyCallback.class);
    }

}
