/*
 * Shows one shop book. The id from the launching intent drives a detail request, and its response
 * fills the image pager, the price block and an HTML description in a WebView, then starts a paged
 * comment request. Comments need detailInfo, so they are first requested from the detail success
 * callback, and the retry handler picks whichever request is still needed. Once the detail
 * arrives, initScrollChange links the two tab strips, the tab ViewPager and the scroll view, so
 * tapping a tab jumps to a section and scrolling moves the pager. The bottom bar opens a
 * customer-service page or, after a login check, the payment confirmation screen.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.ui.activity.shop.adapter.ImagePagerAdapter;
import com.ralsator.eduol.ui.activity.shop.adapter.NormalPagerAdapter;
import com.ralsator.eduol.ui.activity.shop.adapter.ShopCommentAdapter;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBookDetailInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopCommentBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopCommentInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopPaymentInfo;
import com.ralsator.eduol.ui.activity.shop.widget.CirclePageIndicator;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.display.DensityUtils;
import com.ralsator.eduol.widget.tablelayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopBooksDetailActivity extends BaseActivity {

    @BindView(R.id.shop_detail_back)
    ImageView mTopBackTv;
    @BindView(R.id.shop_detail_title)
    TextView mTopTitleTv;
    @BindView(R.id.shop_detail_share)
    TextView mTopShareTv;
    @BindView(R.id.shop_detail_scroll)
    NestedScrollView nestedScrollView;

    //顶部图片
    @BindView(R.id.shop_detail_image_pager)
    ViewPager imagePager;
    @BindView(R.id.shop_detail_image_indicator)
    CirclePageIndicator imageIndicator;

    //商品简介
    @BindView(R.id.shop_detail_flag_first)
    TextView mFlagFirstTv;
    @BindView(R.id.shop_detail_flag_second)
    TextView mFlagSecondTv;
    @BindView(R.id.shop_detail_name)
    TextView mRecommendNameTv;
    @BindView(R.id.shop_detail_hint)
    TextView mRecommendHintTv;
    @BindView(R.id.shop_detail_price)
    TextView mRecommendPriceTv;
    @BindView(R.id.shop_detail_count)
    TextView mRecommendCountTv;
    @BindView(R.id.shop_detail_price_market)
    TextView mMarketPrice;
    //tabs
    @BindView(R.id.shop_detail_tabs)
    TabLayout mTabsLayout;

    @BindView(R.id.shop_detail_tabs_new)
    SlidingTabLayout mTabsLayoutNew;

    @BindView(R.id.shop_detail_tabs_pager)
    ViewPager mTabsPager;
    /**
     * Shared by both tab strips. Its titles are replaced with ones carrying the comment count once
     * the first comment page loads.
     */
    private NormalPagerAdapter titleAdapter;

    //标签
    @BindView(R.id.shop_detail_recommend_layout)
    LinearLayout recommendLayout;
    //tips
    @BindView(R.id.shop_detail_tips_layout)
    LinearLayout mTipsLayout;
    @BindView(R.id.shop_detail_tips_web)
    WebView webView;
    //评论
    @BindView(R.id.shop_detail_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.shop_detail_comment_size)
    TextView mCommentContentSize;
    @BindView(R.id.shop_comment_count)
    TextView mCommentTopCount;
    @BindView(R.id.shop_comment_score)
    TextView mCommentTopScore;
    @BindView(R.id.shop_comment_score_rating)
    RatingBar mCommentTopScoreRating;
    @BindView(R.id.shop_comment_list_rv)
    RecyclerView mCommentRv;
    @BindView(R.id.shop_comment_loading)
    CustomLoadingView loadingView;
    @BindView(R.id.shop_comment_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.shop_detail_service)
    TextView mButtomServiceTv;
    @BindView(R.id.shop_detail_buy)
    TextView mBottomBuyTv;

    private ImagePagerAdapter pagerAdapter;
    /**
     * Null until the detail request succeeds. The buy button, the comment request and the retry
     * handler all check it to know whether the detail is available.
     */
    private ShopBookDetailInfo detailInfo;
    private ShopCommentAdapter commentAdapter;
    /**
     * Holds the records of comment page 1. Later pages are appended to it.
     */
    private List<ShopCommentInfo> commentInfos;
    /**
     * Falls back to 0 when the intent has no "BookID" extra.
     */
    private int BookID = 0;
    private final int pageSize = 10;
    /**
     * 1-based page number sent with the comment request. It is reset to 1 on a fresh load and
     * increased before each load-more.
     */
    private int currentPage = 1;
    private int tabIndex = 0;
    /**
     * True only while the scroll listener runs, so tab callbacks fired by its own setCurrentItem
     * calls do not scroll the view back to a section top.
     */
    private boolean scrollFlag = false;
    /**
     * Set when a comment request starts and cleared in both of its callbacks. The load-more
     * listener sends no new request while it is true.
     */
    private boolean commentLoading = false;

    /**
     * Tab titles for the recommend, detail and comment sections, in the same order as the pager
     * pages and the scroll sections.
     */
    private String[] titles = {"推荐", "详情", "评论"};

    private final int currentPostion = -1;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.activity_shop_books_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        BookID = getIntent().getIntExtra("BookID", 0);

        //顶部
        mTopBackTv.setOnClickListener(v -> {
            finish();
        });
        // Shares fixed download text and a URL from resources, anchored to the share view. The
        // loaded book is not involved.
        mTopShareTv.setOnClickListener(v -> {
            new ShareDialog(ShopBooksDetailActivity.this)
                    .showShare(mTopShareTv, getResources().getString(R.string.share_download_content1),
                            getResources().getString(R.string.index_share_url), null);
        });

        // Placeholder score of 5.0 with full stars until the comment response supplies the real
        // average.
        setSpan("5.0");
        mCommentTopScoreRating.setRating(5);

        //底部
        mButtomServiceTv.setOnClickListener(v -> {
            // Opens the customer-service page in BaseWebViewActivity, passing a URL and a title
            // from string resources as the "Url" and "Title" extras.
            Intent intent = new Intent(ShopBooksDetailActivity.this, BaseWebViewActivity.class);
            intent.putExtra("Url", mContext.getString(R.string.customer_service)).putExtra("Title", mContext.getString(R.string.home_content_video_advisory_service));
            mContext.startActivity(intent);
        });

        // Does nothing until the detail has loaded, or when the login check fails. Otherwise it
        // copies the id, name, introduction, discount price, deduction and course id into a
        // ShopPaymentInfo sent as the "PaymentInfo" extra.
        mBottomBuyTv.setOnClickListener(v -> {
            if (detailInfo != null) {
                if (LoginChecker.checkLogin(this)) {
                    ShopPaymentInfo paymentInfo = new ShopPaymentInfo();
                    paymentInfo.setId(detailInfo.getId());
                    paymentInfo.setName(detailInfo.getName());
                    paymentInfo.setHint(detailInfo.getBriefIntroduction());
                    paymentInfo.setPrice(detailInfo.getDiscountPrice());
                    paymentInfo.setXbRebate(detailInfo.getDeduction());
                    paymentInfo.setCourseId(detailInfo.getCourseId());
                    // The first photo becomes the order icon. A null or empty list leaves the icon
                    // unset.
                    if (detailInfo.getAllBooksPhotoList() != null && detailInfo.getAllBooksPhotoList().size()>0){
                        paymentInfo.setHeadIcon(detailInfo.getAllBooksPhotoList().get(0));
                    }

                    Intent intent = new Intent(mContext, ShopPayConfirmActivity.class);
                    intent.putExtra("PaymentInfo", paymentInfo);
                    startActivity(intent);
                }
            }
        });

        // The TabLayout and the SlidingTabLayout are both attached to the same pager, so a page
        // change moves both strips.
        titleAdapter = new NormalPagerAdapter(mContext, titles);
        mTabsPager.setAdapter(titleAdapter);
        mTabsLayout.setupWithViewPager(mTabsPager);
        mTabsLayoutNew.setViewPager(mTabsPager);

        //刷新
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Only pull-up loading starts enabled. queryCommentInfo changes these switches on each
        // fresh load, and it turns load-more off on the last page or on failure.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        // The footer is closed at once, and the next page is requested only when no comment
        // request is running, so repeated pull-ups cannot send overlapping page requests.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshlayout -> {
            refreshlayout.finishLoadMore();
            if (!commentLoading) {
                queryCommentInfo(true);
            }
        });
        //评论
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCommentRv.setLayoutManager(manager);
        commentAdapter = new ShopCommentAdapter(new ArrayList<>());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.isFirstOnly(false);
        mCommentRv.setAdapter(commentAdapter);
        commentAdapter.setPreLoadNumber(2);
        // Retry from the error view reloads the detail if it failed, otherwise comments from page 1.
        loadingView.setErrorListener(view -> {
            if (detailInfo == null) {
                queryDetailInfo();
            } else {
                queryCommentInfo(false);
            }
        });

        queryDetailInfo();
    }

    /**
     * Requests the book detail by BookID. On success it stores detailInfo, starts comment page 1,
     * wires the tab and scroll listeners and fills the views. On failure it shows the error view,
     * whose retry calls this again while detailInfo is null.
     */
    private void queryDetailInfo() {

        HttpManager.getIns().getEduolServer().queryShopBookDetail(BookID + "",
                0,
                1,
                10,
                new BaseResponseCallback<ShopBookDetailInfo>() {
                    @SuppressLint("SetJavaScriptEnabled")
                    @Override
                    public void onSuccess(ShopBookDetailInfo data) {
                        // When the bound view is null, the response is dropped and detailInfo
                        // stays null.
                        if (webView == null) {
                            return;
                        }
                        // Must be stored before queryCommentInfo runs, because that method returns
                        // at once while detailInfo is null.
                        detailInfo = data;
                        queryCommentInfo(false);

                        // The tab and scroll listeners are attached only after a successful detail
                        // response.
                        initScrollChange();
                        //顶部图片
                        pagerAdapter = new ImagePagerAdapter(mContext, data.getAllBooksPhotoList(), null);
                        imagePager.setAdapter(pagerAdapter);
                        imagePager.setCurrentItem(currentPostion, false);
                        imageIndicator.setViewPager(imagePager);
                        imageIndicator.setPageColor(getResources().getColor(R.color.gray));
                        imageIndicator.setFillColor(getResources().getColor(R.color.color_AB91D7));
                        // The indicator dots show only with two or more photos. One photo or a
                        // null list hides them.
                        if (data.getAllBooksPhotoList() != null && data.getAllBooksPhotoList().size() > 1) {
                            imageIndicator.setVisibility(View.VISIBLE);
                        } else {
                            imageIndicator.setVisibility(View.GONE);
                        }

                        //推荐
                        mRecommendPriceTv.setText(data.getDiscountPrice() + "");
                        mRecommendNameTv.setText(data.getName() + "");
                        mRecommendHintTv.setText(data.getBriefIntroduction() + "");
                        mRecommendCountTv.setText(data.getSales() + "人购买");
                        // setFlags replaces the whole flag set, so anti-aliasing is ORed in with
                        // the strike-through. Without it, the struck market price would be drawn
                        // without anti-aliasing.
                        mMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        mMarketPrice.setText(data.getMarketPrice() + "");

                        // Delivery method 1 shows the first flag and any other value hides it. The
                        // second flag is hidden in every case.
                        if (data.getDeliveryMethod() == 1) {
                            mFlagFirstTv.setVisibility(View.VISIBLE);
                        } else {
                            mFlagFirstTv.setVisibility(View.GONE);
                        }

                        data.getDiscountPrice();
                        data.getDeduction();
                        mFlagSecondTv.setVisibility(View.GONE);

                        //详情
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new ArticleWebViewClient());
                        // The description string is rendered as an HTML document in UTF-8, and
                        // ArticleWebViewClient then resizes its images.
                        webView.loadDataWithBaseURL(null, data.getProductDescription(), "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        // Only the error view is shown. Its retry requests the detail again
                        // because detailInfo is still null.
                        if (loadingView == null) {
                            return;
                        }
                        loadingView.setShowErrorView();
                    }
                }
        );
    }

    /**
     * Loads one page of comments for the detail id and the current user id. A fresh load
     * (isLoadmore false) clears the list, resets to page 1 and refreshes the count, titles and
     * score. A load-more asks for the next page and appends it.
     */
    private void queryCommentInfo(boolean isLoadmore) {
        if (detailInfo == null) {
            return;
        }
        // A fresh load clears footers and old rows before the request, so stale comments are not
        // shown while it waits.
        if (!isLoadmore) {
            commentAdapter.removeAllFooterView();
            commentAdapter.setNewData(new ArrayList<>());
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            currentPage = 1;
        } else {
            // Advanced before the request, for example from 2 to 3, so the callback compares the
            // total page count with the page just requested.
            currentPage++;
        }
        commentLoading = true;
        HttpManager.getIns().getEduolServer().queryShopCommentList(detailInfo.getId() + "",
                currentPage,
                pageSize,
                String.valueOf(UserManager.getInstance().getUserId()),
                new BaseResponseCallback<ShopCommentBean>() {
                    @Override
                    public void onSuccess(ShopCommentBean data) {
                        commentLoading = false;
                        // Same null-view guard as the detail callback. commentLoading is cleared
                        // before it, so a later request is not blocked.
                        if (refreshLayout == null) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        refreshLayout.finishLoadMore();
                        if (!isLoadmore) {
                            commentInfos = data.getComment().getRecords();
                            commentAdapter.setNewData(commentInfos);

                            // A total of 120 shows as "99+" and 42 shows as "42". The comment tab
                            // title, the section heading and the summary line all use this string.
                            int count = data.getComment().getTotal();
                            String str;
                            if (count >= 99) {
                                str = "99+";
                            } else {
                                str = count + "";
                            }
                            titles = new String[]{"推荐", "详情", "评论(" + str + ")"};
                            titleAdapter.resetTitles(titles);
                            mCommentContentSize.setText("评论(" + str + ")");
                            mCommentTopCount.setText("有" + str + "人评价");
                            // The average string goes into the enlarged score text, for example
                            // "4.5" becomes "评分4.5分".
                            setSpan(data.getScore().getAverage());

                            // An average of "0.0" keeps five stars. Any other value is parsed for
                            // the bar, for example "4.5" gives 4.5f.
                            if (!(data.getScore().getAverage().equals("0.0"))) {
                                mCommentTopScoreRating.setRating(Float.valueOf(data.getScore().getAverage()));
                            } else {
                                mCommentTopScoreRating.setRating(5);
                            }

                        } else {
                            // Appends the page to the list taken from page 1 and asks the adapter
                            // to redraw.
                            commentInfos.addAll(data.getComment().getRecords());
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Load-more stops on the last page. With 3 pages in total, the response to
                        // page 3 disables it.
                        if (data.getComment().getPages() <= currentPage) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        commentLoading = false;
                        if (refreshLayout == null) {
                            return;
                        }
                        // On a fresh load, code 102 shows the empty view with "暂无评论". On a
                        // load-more, only loading is stopped and the comments already shown stay.
                        if (code == 102) { //没有数据
                            if (!isLoadmore) {
                                loadingView.setShowEmptyView();
                                loadingView.setEmptyText("暂无评论");
                            }
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                            loadingView.setShowErrorView();
                        }
                    }
                });
    }

    /**
     * Writes "评分" + score + "分" and enlarges the score part to twice the normal size.
     */
    private void setSpan(String com) {
        mCommentTopScore.setText("评分" + com + "分");
        SpannableString spanStr = new SpannableString(mCommentTopScore.getText());
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2F);
        // The span runs from index 2 to length - 1, skipping the two-character prefix and the
        // final character. For "评分4.5分" (length 6) it covers indexes 2 to 5, which is "4.5".
        spanStr.setSpan(sizeSpan, 2, spanStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCommentTopScore.setText(spanStr);
    }

    /**
     * Keeps navigation inside this WebView and resizes images once each page finishes loading.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Images are resized after every finished load, including pages opened from links in
            // the description.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open in the same WebView. Returning true tells WebView that the app has
            // handled the URL itself.
            view.loadUrl(url);
            return true;
        }
    }

    // 重置webview中img标签的图片大小
    private void imgReset() {
        if (webView == null) {
            return;
        }

        // Runs in the current page. Each img gets max-width 100% and auto height, so wide images
        // shrink to the view width and keep their aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Wires both tab strips, the tab pager and the scroll view. A tab tap moves the pager and
     * scrolls to the top of its section. Scrolling moves the pager, and the pager's page listener
     * restyles the sliding-tab titles.
     */
    private void initScrollChange() {

        //mTabsLayoutNew
        mTabsLayoutNew.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // While scrollFlag is set, selection does not scroll. updateTabView still runs so
                // the enlarged title follows the selection.
                if (!scrollFlag) {
                    if (position == 0) {
                        mTabsPager.setCurrentItem(0);
                        nestedScrollView.scrollTo(0, recommendLayout.getTop());
                    } else if (position == 1) {
                        mTabsPager.setCurrentItem(1);
                        nestedScrollView.scrollTo(0, mTipsLayout.getTop());
                    } else if (position == 2) {
                        mTabsPager.setCurrentItem(2);
                        nestedScrollView.scrollTo(0, mCommentLayout.getTop());
                    }
                }
                updateTabView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            tabIndex = mTabsLayoutNew.getCurrentTab();
            scrollFlag = true;
            if (scrollY < mTipsLayout.getTop()) {
                if (tabIndex != 0) {
                    mTabsPager.setCurrentItem(0);
                    updateTabView(0);
                }
            } else if (scrollY >= mTipsLayout.getTop() && scrollY < mCommentLayout.getTop()) {
                if (tabIndex != 1) {
                    mTabsPager.setCurrentItem(1);
                    updateTabView(1);
                }
            } else if (scrollY >= mCommentLayout.getTop()) {
                if (tabIndex != 2) {
                    mTabsPager.setCurrentItem(2);
                }
            }
            scrollFlag = false;
        });

        mTabsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from a tap, a swipe or the scroll listener, enlarges
                // the matching sliding-tab title.
                updateTabView(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //mTabsLayout
        mTabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Same section jump as the sliding tabs, and also skipped while scrollFlag is set.
                if (!scrollFlag) {
                    if (tab.getPosition() == 0) {
                        mTabsPager.setCurrentItem(0);
                        nestedScrollView.scrollTo(0, recommendLayout.getTop());
                    } else if (tab.getPosition() == 1) {
                        mTabsPager.setCurrentItem(1);
                        nestedScrollView.scrollTo(0, mTipsLayout.getTop());
                    } else if (tab.getPosition() == 2) {
                        mTabsPager.setCurrentItem(2);
                        nestedScrollView.scrollTo(0, mCommentLayout.getTop());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Maps the scroll offset to a section. Above the tips layout's top is page 0, from there
        // up to the comment layout's top is page 1, and below that is page 2. With tips at 800 and
        // comments at 2000, scrollY 1200 gives page 1. The pager moves only when the selected
        // TabLayout tab differs.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            tabIndex = mTabsLayout.getSelectedTabPosition();
            scrollFlag = true;
            if (scrollY < mTipsLayout.getTop()) {
                if (tabIndex != 0) {
                    mTabsPager.setCurrentItem(0);
                }
            } else if (scrollY >= mTipsLayout.getTop() && scrollY < mCommentLayout.getTop()) {
                if (tabIndex != 1) {
                    mTabsPager.setCurrentItem(1);
                }
            } else if (scrollY >= mCommentLayout.getTop()) {
                if (tabIndex != 2) {
                    mTabsPager.setCurrentItem(2);
                }
            }
            // Cleared after the pager update, so later taps on tabs scroll again.
            scrollFlag = false;
        });
    }

    /**
     * Gives the selected sliding-tab title 16dp text and every other title 13dp. dp2px converts
     * the sizes first, so they are applied in pixels.
     */
    private void updateTabView(int position) {
        final int tabCount = mTabsLayoutNew.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final TextView v = mTabsLayoutNew.getTitleView(i);
            if (i == position) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils.dp2px(mContext, 16));
            } else {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils.dp2px(mContext, 13));
            }
        }
    }

}
