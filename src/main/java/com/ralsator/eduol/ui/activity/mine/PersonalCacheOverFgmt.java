/*
 * Shows the downloads that have finished, read from the CacheManager's finished list into a
 * CacheCourseAdapter, or an empty state with the cache_overa text when there are none. initView
 * opens the manager, registers the LoadSir service around the content and hides the header.
 * loadData runs inside initView, again straight after it in onCreateView, and on each resume.
 * reloadData does the same query after replacing the manager with a fresh instance.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.ui.adapter.mine.CacheCourseAdapter;

import java.util.List;

public class PersonalCacheOverFgmt extends Fragment {

    private LinearLayout topLayout;
    private ListView listView;
    private TextView courseNameView;
    private CacheCourseAdapter adapter;
    private List<CacheEntry> cacheTasks;
    /**
     * Opened in initView and again before each read, replaced by reloadData, and closed in
     * onDestroy.
     */
    private CacheManager cacheManager;
    private LoadService loadService;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_course_list_activity, container, false);
        initView();
        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cacheManager != null) {
            cacheManager.close();
        }
    }

    /**
     * Must run before loadData, which uses cacheManager, loadService and listView.
     */
    private void initView() {
        cacheManager = new CacheManager( getActivity());
        cacheManager.close();
        cacheManager.open();

        // A reload shows the loading state and then queries the store again.
        loadService = LoadSir.getDefault().register(rootView.findViewById(R.id.ll_view),
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        loadService.showCallback(LoadingCallback.class);
                        loadData();
                    }
                });

        loadService.showCallback(LoadingCallback.class);
        topLayout = (LinearLayout) rootView.findViewById(R.id.main_top);
        courseNameView = (TextView) rootView.findViewById(R.id.cache_course_name);
        listView = (ListView) rootView.findViewById(R.id.mycourseitem_listview);
        topLayout.setVisibility(View.GONE);
        listView.setDividerHeight(0);
        courseNameView.setText(getString(R.string.cache_item_courname));
        loadData();
    }

    private void loadData() {
        cacheManager.open();
        cacheTasks = cacheManager.getFinishedList();
        // A null or empty finished list shows the empty state. Its text is set only while the
        // fragment is attached, because getString needs an attached fragment.
        if (cacheTasks == null || cacheTasks.size() <= 0) {
            if (isAdded()) {
                loadService.setCallBack(EmptyCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ((TextView) view.findViewById(R.id.tv_empty_text)).setText(getString(R.string.cache_overa));
                    }
                });
            }
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showSuccess();
            // Every load builds a new adapter over the freshly read list instead of updating the
            // previous one.
            adapter = new CacheCourseAdapter(getActivity(), cacheTasks);
            listView.setAdapter(adapter);

        }
    }

    /**
     * Does nothing until initView has created the first manager. Unlike loadData, it shows the
     * loading state before querying, and it replaces the manager each time.
     */
    public void reloadData() {
        if (cacheManager != null) {
            cacheManager.close();
            cacheManager = new CacheManager(getActivity());
            cacheManager.open();
            loadService.showCallback(LoadingCallback.class);
            cacheTasks = cacheManager.getFinishedList();
            if (cacheTasks == null || cacheTasks.size() <= 0) {
                if (isAdded()) {
                    loadService.setCallBack(EmptyCallback.class, new Transport() {
                        @Override
                        public void order(Context context, View view) {
                            ((TextView) view.findViewById(R.id.tv_empty_text)).setText(getString(R.string.cache_overa));
                        }
                    });
                }
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showSuccess();
                adapter = new CacheCourseAdapter(getActivity(), cacheTasks);
                listView.setAdapter(adapter);

            }
        }
    }
}
