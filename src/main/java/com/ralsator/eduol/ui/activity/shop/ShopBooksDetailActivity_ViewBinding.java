/*
 * Fills the activity's view fields from a view tree and empties them again on unbind. The
 * constructor looks each field up by id, so the layout must already be inflated; unbind resets the
 * same fields and may run only once. Between the two calls the activity can use its fields; after
 * unbind they are all null.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.widget.CirclePageIndicator;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.ralsator.eduol.widget.tablelayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of activity_shop_books_detail into ShopBooksDetailActivity. It sets no click
 * listeners, because the activity sets them itself.
 */
public class ShopBooksDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private ShopBooksDetailActivity target;

    /**
     * Uses the window's decor view, so setContentView must run first.
     */
    @UiThread
    public ShopBooksDetailActivity_ViewBinding(ShopBooksDetailActivity target) {
        // Delegates to the two-argument constructor, so the lookups search the whole window rather
        // than one subtree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopBooksDetailActivity_ViewBinding(ShopBooksDetailActivity target, View source) {
        // Kept so that unbind can reach the same activity later; it is assigned before any lookup
        // runs.
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type.
        target.mTopBackTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_back, "field 'mTopBackTv'", ImageView.class);
        // The description string is used only in the exception message, naming the field whose
        // view could not be bound.
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_title, "field 'mTopTitleTv'", TextView.class);
        target.mTopShareTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_share, "field 'mTopShareTv'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.shop_detail_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.imagePager = Utils.findRequiredViewAsType(source, R.id.shop_detail_image_pager, "field 'imagePager'", ViewPager.class);
        target.imageIndicator = Utils.findRequiredViewAsType(source, R.id.shop_detail_image_indicator, "field 'imageIndicator'", CirclePageIndicator.class);
        target.mFlagFirstTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_flag_first, "field 'mFlagFirstTv'", TextView.class);
        target.mFlagSecondTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_flag_second, "field 'mFlagSecondTv'", TextView.class);
        target.mRecommendNameTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_name, "field 'mRecommendNameTv'", TextView.class);
        target.mRecommendHintTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_hint, "field 'mRecommendHintTv'", TextView.class);
        target.mRecommendPriceTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_price, "field 'mRecommendPriceTv'", TextView.class);
        target.mRecommendCountTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_count, "field 'mRecommendCountTv'", TextView.class);
        target.mMarketPrice = Utils.findRequiredViewAsType(source, R.id.shop_detail_price_market, "field 'mMarketPrice'", TextView.class);
        // Both tab layouts are required, so the layout must contain both ids even if only one is
        // shown.
        target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_tabs, "field 'mTabsLayout'", TabLayout.class);
        // A SlidingTabLayout from the library, bound separately from the project's own TabLayout
        // above.
        target.mTabsLayoutNew = Utils.findRequiredViewAsType(source, R.id.shop_detail_tabs_new, "field 'mTabsLayoutNew'", SlidingTabLayout.class);
        target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.shop_detail_tabs_pager, "field 'mTabsPager'", ViewPager.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_recommend_layout, "field 'recommendLayout'", LinearLayout.class);
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
        // The tips section is a WebView, and it is bound like any other required view.
        target.webView = Utils.findRequiredViewAsType(source, R.id.shop_detail_tips_web, "field 'webView'", WebView.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
        target.mCommentContentSize = Utils.findRequiredViewAsType(source, R.id.shop_detail_comment_size, "field 'mCommentContentSize'", TextView.class);
        target.mCommentTopCount = Utils.findRequiredViewAsType(source, R.id.shop_comment_count, "field 'mCommentTopCount'", TextView.class);
        target.mCommentTopScore = Utils.findRequiredViewAsType(source, R.id.shop_comment_score, "field 'mCommentTopScore'", TextView.class);
        target.mCommentTopScoreRating = Utils.findRequiredViewAsType(source, R.id.shop_comment_score_rating, "field 'mCommentTopScoreRating'", RatingBar.class);
        target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.shop_comment_list_rv, "field 'mCommentRv'", RecyclerView.class);
        // The loading view and refresh layout belong to the comment section bound just above.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.shop_comment_loading, "field 'loadingView'", CustomLoadingView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_comment_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mButtomServiceTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_service, "field 'mButtomServiceTv'", TextView.class);
        // If any lookup throws, the fields assigned before it stay set, because no field is rolled
        // back.
        target.mBottomBuyTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_buy, "field 'mBottomBuyTv'", TextView.class);
    }

    /**
     * Throws if called twice. After this, the activity's view fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are reset.
        ShopBooksDetailActivity target = this.target;
        // Only this method sets the field to null, so null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding drops its reference to the activity before the fields
        // below are reset.
        this.target = null;

        // Every field bound in the constructor is reset here; a field added there must also be
        // added here, or it keeps its view after unbind.
        target.mTopBackTv = null;
        target.mTopTitleTv = null;
        target.mTopShareTv = null;
        target.nestedScrollView = null;
        target.imagePager = null;
        target.imageIndicator = null;
        target.mFlagFirstTv = null;
        target.mFlagSecondTv = null;
        target.mRecommendNameTv = null;
        target.mRecommendHintTv = null;
        target.mRecommendPriceTv = null;
        target.mRecommendCountTv = null;
        target.mMarketPrice = null;
        target.mTabsLayout = null;
        target.mTabsLayoutNew = null;
        target.mTabsPager = null;
        target.recommendLayout = null;
        target.mTipsLayout = null;
        target.webView = null;
        target.mCommentLayout = null;
        target.mCommentContentSize = null;
        target.mCommentTopCount = null;
        target.mCommentTopScore = null;
        target.mCommentTopScoreRating = null;
        target.mCommentRv = null;
        target.loadingView = null;
        target.refreshLayout = null;
        target.mButtomServiceTv = null;
        target.mBottomBuyTv = null;
    }
}
