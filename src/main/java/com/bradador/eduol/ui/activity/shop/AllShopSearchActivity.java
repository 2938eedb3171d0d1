/*
 * Shows a searchable, filterable two-column grid of shop books for the default course and opens a
 * book's detail screen when an item is tapped. Two server queries drive the screen: one loads the
 * filter categories into a horizontal tab row and a pager, the other loads pages of books using
 * the keyword, the first-level course id and the filter ids held in fields. A fresh list query
 * clears the grid and resets paging, while a load-more query appends the next page. A version
 * counter keeps an older fresh query's response from overwriting a newer one. The filter popup
 * writes the selected ids back into those fields and reruns both queries.
 */
package com.bradador.eduol.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.bradador.eduol.R;
import com.bradador.eduol.entity.course.Course;
import com.bradador.eduol.ui.activity.shop.adapter.ShopBooksRvAdapter;
import com.bradador.eduol.ui.activity.shop.adapter.ShopFilterAdapter;
import com.bradador.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.bradador.eduol.ui.activity.shop.base.net.HttpManager;
import com.bradador.eduol.ui.activity.shop.dialog.ShopFilterPopup;
import com.bradador.eduol.ui.activity.shop.entity.ShopBooksInfoBean;
import com.bradador.eduol.ui.activity.shop.entity.ShopFilterInfoBean;
import com.bradador.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class AllShopSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.shop_smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.shop_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.shop_filter_content)
    LinearLayout channel_content;
    @BindView(R.id.shop_filter_layout)
    RelativeLayout mFilterLayout;
    @BindView(R.id.shop_filter_viewpager)
    ViewPager mFilterViewPager;
    @BindView(R.id.shop_filter_button)
    TextView mFilterBtn;
    @BindView(R.id.shop_filter_scroll)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.shop_result_rv)
    RecyclerView mSearchResultRv;
    @BindView(R.id.shop_loading_view)
    CustomLoadingView loadingView;
    /**
     * Null until the first successful filter response; showFilterPop does nothing while it is
     * null.
     */
    private ShopFilterInfoBean filterInfoBean;
    private ShopBooksRvAdapter booksRvAdapter;
    private Course deftCourse;
    /**
     * Screen width in pixels, used by dealFilterChange to centre the selected tab.
     */
    private int mScreenWidth = 0;
    private String mKeyWord = "";
    /**
     * 1-based page number sent with each list query; reset to 1 on every fresh query.
     */
    private int currentPage = 1;
    /**
     * Index of the selected filter tab; it is also sent as the filter id of the list query.
     */
    private int currentFilterId = 0;
    /**
     * Replaced in initData by the default course's id before any query is sent.
     */
    private int currentFirstId = 491;
    private int currentSecondID = 0;
    private int currentThirdID = 0;
    private BasePopupView popupView;
    /**
     * When true, the next successful list response opens the filter popup and resets this flag.
     */
    private boolean isShowFilterPop = false;
    /**
     * Incremented by each fresh list query; responses carrying an older value are ignored.
     */
    private int queryVersion = 0;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; all requests are made directly from this activity.
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.act_search_shop;
    }

    /**
     * Every filter query runs with true, so the tab row is rebuilt to match the pager.
     */
    @Override
    protected void initData(Bundle bundle) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // 获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The width is read once here; a later rotation does not update it.
        mScreenWidth = metric.widthPixels;

        // Load-more stays off until the first fresh query enables it, so no page-2 request can
        // start before page 1 has been requested.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);

        deftCourse = LocalDataUtils.getInstance().getDeftCourse();
        // The default course's id becomes the first-level id of both the filter and the book
        // queries.
        currentFirstId = deftCourse.getId();

        // Two columns, with the grid's own vertical scrolling turned off so the enclosing
        // NestedScrollView scrolls the grid together with the filter row.
        mSearchResultRv.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                /*禁止列表自身纵向滚动*/
                return false;
            }
        });
        booksRvAdapter = new ShopBooksRvAdapter(R.layout.item_shop_books_info, null);
        mSearchResultRv.setAdapter(booksRvAdapter);
        booksRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
                // Passes the tapped book's id under the "BookID" extra, read from the adapter's
                // current data at that position.
                intent.putExtra("BookID", booksRvAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });

        /*弹出筛选弹框*/
        mFilterBtn.setOnClickListener(v -> showFilterPop());

        /*点击ErrorView的监听*/
        loadingView.setErrorListener(v -> {
            // The error view acts as a retry: it shows the loading state again and starts a fresh
            // list query.
            loadingView.setShowLoading();
            queryBookShopList(false);
        });

        // 刷新筛选
        queryExamFilter(true);
        // 刷新列表
        queryBookShopList(false);
    }

    /*弹出筛选弹框*/
    private void showFilterPop() {
        if (filterInfoBean == null) {
            return;
        }
        // Tapping the button while the popup is open closes it, so the button toggles the popup.
        if ((popupView != null) && popupView.isShow()) {
            popupView.dismiss();
            return;
        }
        // The label is swapped while open, and the dismiss callback below swaps it back.
        mFilterBtn.setText("收起");
        // A new popup is built on each opening and anchored below the button, seeded with the
        // current selection ids so it opens on the present choice.
        popupView = new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        mFilterBtn.setText("筛选");
                    }
                })
                .atView(mFilterBtn)
                .asCustom(new ShopFilterPopup(mContext, filterInfoBean, currentFilterId, currentFirstId, currentSecondID, currentThirdID,
                        new ShopFilterPopup.OnTabSelectedListener() {
                            @Override
                            public void onSelected(int position, int filterId, int firstId, int secondID, int thirdID) {
                                // The chosen ids replace the stored ones before the pager moves
                                // and before both queries start, so the queries send the new
                                // selection.
                                currentFilterId = filterId;
                                currentFirstId = firstId;
                                currentSecondID = secondID;
                                currentThirdID = thirdID;
                                mFilterViewPager.setCurrentItem(position);
                                queryBookShopList(false);
                                queryExamFilter(true);
                            }
                        }));
        popupView.show();
    }

    /*搜索关键词*/
    public void refreshData(String keyWord) {
        // The keyword is stored even when no query is sent; smartRefresh is null once the views
        // are no longer bound, and the next fresh query then uses the stored keyword.
        mKeyWord = keyWord;
        if (smartRefresh != null) {
            queryBookShopList(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                KeyboardUtils.hideSoftInput(AllShopSearchActivity.this);
                // The keyboard is hidden first, then the trimmed text becomes the keyword for a
                // fresh query from page 1.
                refreshData(etSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more asks for currentPage + 1 and appends the result.
        queryBookShopList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts the list from page 1 and reloads the filters with the tab row
        // rebuilt.
        queryBookShopList(false);
        queryExamFilter(true);
    }

    /**
     * Called when the pager page changes: records the page index as the filter id and scrolls the
     * selected tab to the centre, e.g. tab left 300, width 200, screen 1080 gives 300 + 100 - 540
     * = -140, which HorizontalScrollView limits to 0, so the row stays at its start. It does not
     * start a list query.
     */
    private void dealFilterChange(int position) {
        currentFilterId = position;
        for (int i = 0; i < channel_content.getChildCount(); i++) {
            final View item = channel_content.getChildAt(position);
            // A position with no tab view stops the scrolling and leaves the scroll position as it
            // was.
            if (item == null) {
                break;
            }
            int itemWidth = item.getMeasuredWidth();
            int left = item.getLeft();
            int newScrollX = left + itemWidth / 2 - mScreenWidth / 2;
            horizontalScrollView.smoothScrollTo(newScrollX, 0);
        }
        // Only the tab whose index equals the position stays selected.
        for (int i = 0; i < channel_content.getChildCount(); i++) {
            View item = channel_content.getChildAt(i);
            item.setSelected(i == position);
        }
    }

    @SuppressLint("ResourceType")
    private void initFilterLayout() {
        // The row is rebuilt from scratch so the tabs match the latest filter list.
        channel_content.removeAllViews();
        for (int i = 0; i < filterInfoBean.getFilter().size(); i++) {
            TextView item = new TextView(mContext);
            item.setBackgroundResource(R.drawable.filter_blue_bg_selector);
            item.setTextColor(getResources().getColorStateList(R.drawable.filter_blue_text_selector));
            item.setGravity(Gravity.CENTER);
            item.setPadding(50, 0, 50, 0);
            // Each tab's view id is its index in the filter list.
            item.setId(i);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setText(filterInfoBean.getFilter().get(i).getName());
            // Keeps the previously selected index highlighted after a rebuild.
            if (currentFilterId == i) {
                item.setSelected(true);
            }
            // A tap selects only the tapped tab and moves the pager to it; the pager's page
            // listener then runs dealFilterChange for that page.
            item.setOnClickListener(v -> {
                for (int j = 0; j < channel_content.getChildCount(); j++) {
                    View pagerTabView = channel_content.getChildAt(j);
                    if (pagerTabView != v) {                            // 不是点击的tab，重置为默认
                        pagerTabView.setSelected(false);
                    } else {                                            // 是选中的tab
                        pagerTabView.setSelected(true);
                        mFilterViewPager.setCurrentItem(j);
                    }
                }
            });
            // Each tab is as wide as its text and as tall as the row, with 12 px margins on both
            // sides.
            LinearLayout.LayoutParams lp_channel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp_channel.leftMargin = 12;
            lp_channel.rightMargin = 12;
            channel_content.addView(item, i, lp_channel);
        }
    }

    /*获取-筛选信息*/
    private void queryExamFilter(boolean isNeedTitleData) {
        // The filter list is requested for the current first-level id, so changing the course in
        // the popup also changes the available tabs.
        HttpManager.getIns().getEduolServer().queryShopFilterInfo(String.valueOf(currentFirstId), new BaseResponseCallback<ShopFilterInfoBean>() {
            @Override
            public void onSuccess(ShopFilterInfoBean bean) {
                filterInfoBean = bean;
                // The bean is stored even when its filter or level list is null; in that case the
                // row keeps its previous state and the pager is not updated.
                if (mFilterLayout != null && bean.getFilter() != null && bean.getLevel() != null) {
                    if (isNeedTitleData) {
                        initFilterLayout();
                    }
                    mFilterLayout.setVisibility(View.VISIBLE);
                    // A new adapter is built from each response, replacing the previous pages.
                    ShopFilterAdapter adapter = new ShopFilterAdapter(mContext, filterInfoBean.getFilter());
                    mFilterViewPager.setAdapter(adapter);
                    // Old listeners are removed first; otherwise every filter response would add
                    // one more listener and dealFilterChange would run once per response on each
                    // page change.
                    mFilterViewPager.clearOnPageChangeListeners();
                    mFilterViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            mFilterViewPager.setCurrentItem(position);
                            dealFilterChange(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                Log.d("AllShopSearchActivity", "onFailure: " + msg);
                // A failed filter query hides the whole filter row while leaving the book list as
                // it is.
                if (mFilterLayout != null) {
                    mFilterLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /*获取-列表信息*/
    private void queryBookShopList(boolean isLoadMore) {
        // A fresh query empties the grid, removes the end-of-list footer and enables paging again,
        // so results from an earlier search or filter never mix with the new ones.
        if (!isLoadMore) {
            booksRvAdapter.removeAllFooterView();
            booksRvAdapter.setNewData(new ArrayList<>());
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
            currentPage = 1;
            // The version is raised only by fresh queries, so a load-more response is still
            // accepted as long as no fresh query has started since.
            queryVersion++;
        } else {
            currentPage++;
        }
        // The version is copied before the request so the callback can compare it with the current
        // value.
        final int requestVersion = queryVersion;
        HttpManager.getIns().getEduolServer().queryShopBooksList(String.valueOf(currentFirstId), mKeyWord,
                currentFilterId, currentSecondID, currentThirdID, currentPage, 10,
                new BaseResponseCallback<ShopBooksInfoBean>() {
                    @Override
                    public void onSuccess(ShopBooksInfoBean bean) {
                        // Skips updating the screen when the response arrives after the bound
                        // views are gone, or when a newer fresh query has been sent.
                        if (smartRefresh != null && requestVersion == queryVersion) {
                            loadingView.setVisibility(View.GONE);
                            mSearchResultRv.setVisibility(View.VISIBLE);
                            smartRefresh.finishRefresh();
                            smartRefresh.finishLoadMore();
                            //拼接数据
                            if (!isLoadMore) {
                                // A fresh result replaces the list, while a load-more result is
                                // appended to it.
                                booksRvAdapter.setNewData(bean.getRecords());
                            } else {
                                booksRvAdapter.addData(bean.getRecords());
                                booksRvAdapter.notifyDataSetChanged();
                            }
                            // When the last page has arrived, e.g. pages = 3 and currentPage = 3,
                            // load-more is disabled and one footer marks the end; a response
                            // reporting 0 pages also counts as finished.
                            if (bean.getPages() <= currentPage) {
                                smartRefresh.setEnableLoadMore(false);
                                //添加脚布局
                                View bottomLineView = View.inflate(mContext, R.layout.view_footer_bottom_line, null);
                                TextView bottomLineTv = (TextView) bottomLineView.findViewById(R.id.bottom_line_tv);
                                // 获取底部布局的view并设置布局参数
                                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lineParam.topMargin = 0;
                                // Fixed height of 150 pixels for the footer's text view.
                                lineParam.height = 150;
                                bottomLineTv.setLayoutParams(lineParam);
                                booksRvAdapter.addFooterView(bottomLineView);
                            }
                            if (isShowFilterPop) {
                                isShowFilterPop = false;
                                showFilterPop();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failures are not checked against the query version; any failed request
                        // stops the spinners and turns off load-more.
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                            // Code 102 shows the empty view with its message instead of the
                            // retry-capable error view.
                            if (code == 102) {    //自定义的错误码（数据为空）
                                loadingView.setShowEmptyViewNew("暂无书籍");
                            } else {
                                loadingView.setShowErrorView();
                            }
                        }
                    }
                });
    }

}
