/*
 * Shows a searchable, filterable two-column list of shop books for the user's selected course and
 * pages through it ten at a time. Start-up reads the course id, then fetches the filter data and
 * the first page. The filter data builds a row of tabs and a matching pager. A tab tap, page
 * swipe, popup choice, search or pull-to-refresh each feed the shared filter ids and keyword into
 * queryBookShopList. That method resets or advances currentPage and tags each first-page request
 * with queryVersion, so list replies to outdated requests are dropped. Views may be released
 * before a reply arrives, and every callback checks for that.
 */
package com.ralsator.eduol.ui.activity.shop;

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
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.ui.activity.shop.adapter.ShopBooksRvAdapter;
import com.ralsator.eduol.ui.activity.shop.adapter.ShopFilterAdapter;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.dialog.ShopFilterPopup;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBooksInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfoBean;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.ralsator.eduol.util.user.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class AllShopSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener
{
    @BindView(R.id.et_search)
    EditText                  etSearch;
    @BindView(R.id.shop_result_rv)
    RecyclerView mSearchResultRv;
    @BindView(R.id.shop_smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.shop_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.shop_filter_layout)
    RelativeLayout mFilterLayout;
    @BindView(R.id.shop_filter_viewpager)
    ViewPager mFilterViewPager;
    @BindView(R.id.shop_loading_view)
    CustomLoadingView loadingView;
    @BindView(R.id.shop_filter_scroll)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.shop_filter_content)
    LinearLayout channel_content;
    @BindView(R.id.shop_filter_button)
    TextView mFilterBtn;
    /**
     * Pixel width of the display, used to centre the selected tab in the horizontal strip.
     */
    private int mScreenWidth = 0;
    private String mKeyWord = "";
    /**
     * Page number of the latest list request: 1 for a first-page query, then raised by one for
     * each load-more.
     */
    private int                    currentPage    = 1;
    /**
     * Index of the selected filter tab, which is also its pager page and the child index and view
     * id of its TextView.
     */
    private int                    currentFilterId = 0;
    /**
     * Id of the course whose books and filters are queried; initData replaces the start value with
     * the selected course's id.
     */
    private int                    currentFirstId = 491;
    private int                    currentSecondID = 0;
    private int                   currentThirdID = 0;
    private ShopFilterInfoBean       filterInfoBean;
    private ShopBooksRvAdapter     booksRvAdapter = null;
    private boolean            isShowFilterPop = false;
    private Course             deftCourse;
    private BasePopupView      popupView;
    /**
     * Raised by each first-page query; a list reply whose captured value no longer matches is
     * ignored.
     */
    private int                queryVersion = 0;
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // Load-more stays off until the first first-page query turns it on, so paging cannot start
        // on the empty list.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        // Requires a selected course; its id becomes the first-level id of every query.
        deftCourse = UserManager.getInstance().getSelectedCourse();
        currentFirstId = deftCourse.getId();
        // The grid has two columns and reports that it cannot scroll vertically, so vertical
        // scrolling is left to the layouts around it.
        mSearchResultRv.setLayoutManager(new GridLayoutManager(mContext,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; queryBookShopList supplies each page.
        booksRvAdapter = new ShopBooksRvAdapter(R.layout.item_shop_books_info,null);
        mSearchResultRv.setAdapter(booksRvAdapter);
        booksRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter , View view , int position)
            {
                Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
                // The position indexes the adapter's current data list, so the extra carries the
                // id of the tapped book.
                intent.putExtra("BookID",booksRvAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        //筛选
        mFilterBtn.setOnClickListener(view -> showFilterPop());
        
        // A retry from the error view shows the spinner and reloads only the first page; filters
        // are not fetched again.
        loadingView.setErrorListener(view -> {
            loadingView.setShowLoading();
            queryBookShopList(false);
        });
        //获取筛选列表
        queryExamFilter(true);
        //获取图书列表
        queryBookShopList(false);
    }
    
    /**
     * 展示筛选弹框
     */
    private void showFilterPop ()
    {
        // Does nothing until the filter data has arrived, since the popup is built from it.
        if(filterInfoBean == null) return;
        // The button toggles: a tap while the popup is open closes it, and the dismiss callback
        // puts the label back.
        if(popupView != null && popupView.isShow()){
            popupView.dismiss();
        }else{
            mFilterBtn.setText("收起");
            // A new popup is built on every opening, seeded with the current filter ids so it
            // shows the present choice.
            popupView = new com.lxj.xpopup.XPopup.Builder(mContext)
            .setPopupCallback(new SimpleCallback()
            {
                @Override
                public void onDismiss()
                {
                    super.onDismiss();
                    mFilterBtn.setText("筛选");
                }
            })
            .atView(mFilterBtn)
            .asCustom(new ShopFilterPopup(mContext,filterInfoBean,currentFilterId,currentFirstId,currentSecondID,currentThirdID,new ShopFilterPopup.OnTabSelectedListener()
            {
                @Override
                public void onSelected(int index , int filterId , int firstId , int secondId , int thirdId)
                {
                    // The ids are stored before querying because both requests read these fields;
                    // the filter data is fetched again because it is requested by the first-level
                    // id.
                    currentFilterId = filterId;
                    currentFirstId = firstId;
                    currentSecondID = secondId;
                    currentThirdID = thirdId;
                    // If this changes the page, the page listener set in queryExamFilter also runs
                    // dealFilterChange for it.
                    mFilterViewPager.setCurrentItem(index);
                    queryBookShopList(false);
                    queryExamFilter(false);
                }
            }))
            .show();
        }
    }
    
    @Override
    protected BasePresenter getPresenter ()
    {
        return null;
    }
    
    @Override
    protected int getResViewId ()
    {
        return R.layout.act_search_shop;
    }
    
    public void refreshData(String keyWord){
        // The keyword is stored before the null check, so the next query uses it even when the
        // views are gone now.
        mKeyWord = keyWord;
        if(smartRefresh == null)return;
        queryBookShopList(false);
    }
    
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        queryBookShopList(true);
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        // A pull-to-refresh reloads both the first page and the filter data.
        queryBookShopList(false);
        queryExamFilter(false);
    }
    
    @OnClick({ R.id.iv_back, R.id.tv_search })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The trimmed text becomes the keyword; an empty box searches with an empty
                // keyword.
                KeyboardUtils.hideSoftInput(this);
                refreshData(etSearch.getText().toString().trim());
                break;
        }
    }
    
    //激活选中状态，换了标签就重新查询书籍列表
    private void dealFilterChange(int position){
        // Queries again only when the tab really changed, so re-selecting the current page sends
        // no request.
        if (currentFilterId != position) {
            currentFilterId = position;
            queryBookShopList(false);
        }
        for (int i = 0; i < channel_content.getChildCount(); i++) {
            View localView = channel_content.getChildAt(position);
            int tabWidth = localView.getMeasuredWidth();
            int tabLeft = localView.getLeft();
            // Scroll offset that puts the tab's centre in the middle of the screen: a tab at left
            // 600 px, 200 px wide, on a 1080 px screen gives 600 + 100 - 540 = 160.
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            horizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j <  channel_content.getChildCount(); j++) {
            View checkView =  channel_content.getChildAt(j);
            boolean ischeck;
            // Only the child at position ends up selected; every other child is cleared.
            if (j == position) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }
    
    @SuppressLint("ResourceType")
    private void initFilterLayout ()
    {
        // Rebuilt from scratch on each filter reply, so the tabs match the latest filter list.
        channel_content.removeAllViews();
        for(int i = 0 ; i < filterInfoBean.getFilter().size() ; i++){
            TextView tv = new TextView(mContext);
            tv.setBackgroundResource(R.drawable.filter_blue_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.drawable.filter_blue_text_selector));
            tv.setGravity(Gravity.CENTER);
            // Padding and the margins below are in pixels, not dp.
            tv.setPadding(50,0,50,0);
            // The view id equals the tab's index, hence the suppressed resource-type lint warning
            // on this method.
            tv.setId(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText(filterInfoBean.getFilter().get(i).getName());
            // Restores the current selection when the row is rebuilt.
            if(currentFilterId == i) tv.setSelected(true);
            // A tap only changes the pager page. The page-change listener added in queryExamFilter
            // then updates currentFilterId, queries the list again and moves the scroll position.
            tv.setOnClickListener(view -> {
                for(int j = 0 ; j < channel_content.getChildCount() ; j++){
                    View childrenView = channel_content.getChildAt(j);
                    if(childrenView != view){
                        childrenView.setSelected(false);
                    }else{
                        childrenView.setSelected(true);
                        mFilterViewPager.setCurrentItem(j);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = 12;
            lp.rightMargin = 12;
            // Inserting at index i keeps child order equal to filter order, which the pager pages
            // and dealFilterChange rely on.
            channel_content.addView(tv,i,lp);
        }
    }
    
    private void queryExamFilter(boolean isFirstIn){
        HttpManager.getIns().getEduolServer().queryShopFilterInfo(String.valueOf(currentFirstId),new BaseResponseCallback<ShopFilterInfoBean>()
        {
            @Override
            public void onSuccess(ShopFilterInfoBean Data)
            {
                // Stored before the checks, so showFilterPop can open even with data that lacks a
                // filter or level list.
                filterInfoBean = Data;
                // A null filter or level list leaves the tab row and pager as they were.
                if(mFilterLayout == null || Data.getFilter() == null || Data.getLevel() == null) return;
                initFilterLayout();
                mFilterLayout.setVisibility(View.VISIBLE);
                ShopFilterAdapter adapter = new ShopFilterAdapter(mContext,filterInfoBean.getFilter());
                mFilterViewPager.setAdapter(adapter);
                // a new adapter puts the pager back on page 0; it stays on the selected tab
                mFilterViewPager.setCurrentItem(currentFilterId);
                // Removes the listener from an earlier reply, so each page change runs
                // dealFilterChange once instead of once per past reply.
                mFilterViewPager.clearOnPageChangeListeners();
                mFilterViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mFilterViewPager.setCurrentItem(position);
                        dealFilterChange(position);
                    }
                });

               
            }
    
            @Override
            public void onFailure(String msg, int code)
            {
                Log.d("AllShopSearchActivity","onFailure: " + msg);
                if(mFilterLayout != null){
                    // On failure the whole filter area is hidden; the book list is not touched.
                    mFilterLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    
    private void queryBookShopList(boolean isLoadMore){
        // A first-page query clears the list and end footer, turns paging back on, restarts at
        // page 1 and starts a new version.
        if(!isLoadMore){
            booksRvAdapter.removeAllFooterView();
            booksRvAdapter.setNewData(new ArrayList<>());
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
            currentPage = 1;
            queryVersion++;
        }else{
            // Load-more asks for the next page without changing the version, so its reply is
            // dropped if a first-page query is sent meanwhile.
            currentPage++;
        }
        final int requestVersion = queryVersion;
        
        // Sends every filter id, the keyword and the page number, with a page size of 10.
        HttpManager.getIns().getEduolServer().queryShopBooksList(String.valueOf(currentFirstId),mKeyWord,currentFilterId,currentSecondID,currentThirdID,
                currentPage,10,new BaseResponseCallback<ShopBooksInfoBean>()
        {
            @Override
            public void onSuccess(ShopBooksInfoBean Data)
            {
                // A null view means the response came back after the views were released; a
                // changed version means a newer first-page query was sent.
                if(smartRefresh == null || requestVersion != queryVersion)return;
                loadingView.setVisibility(View.GONE);
                mSearchResultRv.setVisibility(View.VISIBLE);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A first page replaces the list; later pages are appended.
                if(!isLoadMore){
                    booksRvAdapter.setNewData(Data.getRecords());
                }else{
                    booksRvAdapter.addData(Data.getRecords());
                    booksRvAdapter.notifyDataSetChanged();
                }
                // Once the server's page count is reached, paging stops and an end-of-list footer
                // is added. With 3 pages it appears after page 3; with 0 pages (no results) it
                // appears after page 1.
                if(Data.getPages() <= currentPage){
                    smartRefresh.setEnableLoadMore(false);
                    View footerView = View.inflate(mContext,R.layout.view_footer_bottom_line,null);
                    TextView textView = footerView.findViewById(R.id.bottom_line_tv);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 0;
                    // Fixed height of 150 pixels for the footer's text view.
                    params.height = 150;
                    textView.setLayoutParams(params);
                    booksRvAdapter.addFooterView(footerView);
                }
                // The flag is cleared before opening, so a later reply does not open the popup
                // again.
                if(isShowFilterPop){
                    isShowFilterPop = false;
                    showFilterPop();
                }
            }
    
            @Override
            public void onFailure(String msg, int code)
            {
                if(smartRefresh == null)return;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // Paging is switched off after any failure; the next first-page query turns it
                // back on.
                smartRefresh.setEnableLoadMore(false);
                // Code 102 shows the empty view with its no-books text; any other failure shows
                // the error view, whose retry reloads the first page.
                if(code == 102){
                    loadingView.setShowEmptyViewNew("暂无书籍");
                }else{
                    loadingView.setShowErrorView();
                }
            }
        });
    }
}
