/*
 * Shows paged search results for a question keyword taken from the launching intent, restarting at
 * page 1 for each new search and appending later pages when the user pulls to load more. loadData
 * records the mode in isLoadingMore, sets pageIndex and passes the request map to the presenter.
 * The presenter answers through showSearchResults or onRequestFailed, which read that flag to
 * choose between replacing or appending rows, and between full-screen state pages and toasts.
 * loadService wraps ll_view and must be registered before the first loadData, because
 * loadData(false) shows its loading page.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.SearchQuestionResultBean;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.ui.adapter.testbank.SearchQustionResultAdapter;
import com.ralsator.eduol.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQuestionResultAct extends BaseActivity implements CourseCommentsView, OnLoadMoreListener {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_start_search)
    ImageView imgStartSearch;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    /**
     * Mode of the most recent request; the result callbacks read it, so it must be set before the
     * presenter is called.
     */
    private boolean isLoadingMore;
    private List<SearchQuestionResultBean> resultList;
    private SearchQustionResultAdapter adapter;

    private LoadService loadService;//加载服务

    /**
     * One-based page number sent with each request; after two successful load-mores it is 3.
     */
    private int pageIndex = 1;


    @Override
    protected BasePresenter getPresenter() {
        // loadData casts mPresenter to SearchQuestionPresenter, so this must keep returning that
        // type.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        smartRefresh.setOnLoadMoreListener(this);
        String keyWord = getIntent().getStringExtra("keyWord");
        etSearch.setText(keyWord);
        // Puts the cursor after the prefilled keyword so the user can keep typing.
        etSearch.setSelection(etSearch.getText().toString().length());

        //关联注册
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from a state page shows loading and requests page 1 again with the current
                // text.
                loadService.showCallback(LoadingCallback.class);
                loadData(false);
            }
        });

        // The adapter must exist before loadData, since results may arrive and be added to it.
        setupViews();
        loadData(false);
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    private void setupViews() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the send or done action, or on Enter key-down only, so one Enter press
                // does not search twice.
                if(i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)){
                    // Blank text does not start a search; the last results stay on screen.
                    if(!ListUtils.isEmpty(etSearch.getText().toString())){
                        loadData(false);
                    }
                }
                // Returning false lets the system apply its default handling for the action as
                // well.
                return false;
            }
        });

        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchQustionResultAdapter(R.layout.search_question_result_item, new ArrayList<SearchQuestionResultBean>());
        rvSearchResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer adapter field because the parameter shadows it; the cast needs
                // SearchQuestionResultBean to be Serializable or the tap throws
                // ClassCastException.
                startActivity(new Intent(mContext ,SearchQuestionDetailAct.class).putExtra("questionLib", (Serializable) SearchQuestionResultAct.this.adapter.getData().get(position)));
            }
        });

    }


    @Override
    protected int getResViewId() {
        return R.layout.search_question_result_activity;
    }

    /**
     * A new search resets to page 1 and shows the loading page, while load-more steps to the next
     * page and keeps the list visible.
     */
    private void loadData(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
            loadService.showCallback(LoadingCallback.class);
        }

        Map<String, String> map = new HashMap<>();
        // The keyword is trimmed before sending, and each page holds 15 results.
        map.put("content", etSearch.getText().toString().trim());
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(15));
        ((SearchQuestionPresenter) mPresenter).searchQuestions(map);
    }


    @Override
    public void showSearchResults(List<SearchQuestionResultBean> resultList) {
        // Non-empty results show the content; load-more appends them, and a new search replaces
        // the whole list through notifyChangeData.
        if (resultList != null && resultList.size() > 0) {
            this.resultList = resultList;
            loadService.showSuccess();
            if (isLoadingMore) {
                adapter.addData(this.resultList);
            } else {
                adapter.notifyChangeData(this.resultList);
            }
        } else {
            // A null or empty list shows the error page in either mode.
            loadService.showCallback(ErrorCallback.class);
        }
        // Stops the load-more footer whether or not rows were added.
        smartRefresh.finishLoadMore();// 结束加载状态
    }

    @Override
    public void onRequestFailed(String msg, int requestCode) {
        // 2000 表示没有数据，其余均按请求失败处理
        if (requestCode != 2000) {
            // On failure the page counter is rolled back so the next pull asks for the same page
            // again: page 3 fails, pageIndex returns to 2, and the next attempt requests 3.
            if (isLoadingMore) {
                --pageIndex;
                showToast("搜索失败，请重试");
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        } else {
            if (isLoadingMore) {
                --pageIndex;
                showToast("暂无更多数据");
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        }
        // Guarded against a null field, since this callback can arrive after the views are
        // unbound.
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();// 结束刷新/加载状态
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each pull adds one page to the current search.
        loadData(true);
    }

    @OnClick({R.id.img_finish, R.id.img_start_search})
    public void onViewClicked(View view) {
        // The close icon ends the screen, and the search icon searches like the keyboard action,
        // skipping blank text.
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.img_start_search:
                if(!ListUtils.isEmpty(etSearch.getText().toString())){
                    loadData(false);
                }
                break;
            default:
                break;
        }
    }

}
