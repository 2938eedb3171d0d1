/*
 * Hosts the user's shop orders as four swipeable tabs (all, unpaid, to be reviewed, after-sales),
 * built from three fragment classes in a ViewPager that drives two tab strips at once. The tab
 * opened first comes from the tabIndex extra. The unpaid and review titles carry a count in
 * parentheses, updated from fragment callbacks and from a server request for order counts per
 * state. Each update writes both the custom TabLayout's tab text and the titles array that the
 * SlidingTabLayout redraws from. The search box pushes its trimmed text as a keyword to the three
 * order-list fragments.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.UserOrderStateNumBean;
import com.ralsator.eduol.ui.adapter.home.VideoTabViewPagerAdapter;
import com.ralsator.eduol.widget.tablelayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalShopOrderActivity extends BaseActivity {
    @BindView(R.id.shop_order_back)
    TextView mBackTv;

    @BindView(R.id.shop_order_tabLayout)
    TabLayout mOrderTabLayout;

    @BindView(R.id.shop_order_viewPager)
    ViewPager mOrderViewPager;

    @BindView(R.id.shop_order_search_ed)
    EditText mSearchEdit;

    @BindView(R.id.shop_order_search_button)
    TextView mSearchBtn;

    @BindView(R.id.tl_testbank) SlidingTabLayout tlTestbank;

    private ShopOrderListFragment shopOrderListFragment;
    private ShopOrderUnpaidFragment shopOrderUnpaidFragment;
    /**
     * The review tab reuses the unpaid fragment class, switched to order type 2 in initData.
     */
    private ShopOrderUnpaidFragment shopOrderCommentFragment;
    private ShopAfterSalesFragment shopAfterSalesFragment;
    /**
     * Tab titles in page order; entries 1 and 2 are rewritten with counts such as 待付款(3), and the
     * array always keeps four entries.
     */
    private final String[] titles = {"全部","待付款","待评价","售后"};
    private final List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initData(Bundle bundle) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Defaults to 0, the all-orders tab, when no tabIndex extra is given; 1 opens the unpaid
        // tab.
        int status = getIntent().getIntExtra("tabIndex", 0);
        shopOrderListFragment = new ShopOrderListFragment();
        shopOrderUnpaidFragment = new ShopOrderUnpaidFragment();
        shopOrderCommentFragment = new ShopOrderUnpaidFragment().setOrderType(2);
        shopAfterSalesFragment = new ShopAfterSalesFragment();
        fragments.add(shopOrderListFragment);
        fragments.add(shopOrderUnpaidFragment);
        fragments.add(shopOrderCommentFragment);
        fragments.add(shopAfterSalesFragment);

        // Arrays.asList returns a list backed by titles, so later writes to titles show through
        // the list handed to the adapter.
        VideoTabViewPagerAdapter answersViewPagerAdapter = new VideoTabViewPagerAdapter(getSupportFragmentManager(), Arrays.asList(titles), fragments);
        mOrderViewPager.setAdapter(answersViewPagerAdapter);
        // With four pages a limit of 4 keeps every other page alive, so no fragment loses its view
        // or its callbacks while the user swipes.
        mOrderViewPager.setOffscreenPageLimit(4);

        mOrderTabLayout.setonTabSelectedSize(15);
        mOrderTabLayout.setonTabUnSelectedSize(15);
        mOrderTabLayout.setNeedSwitchAnimation(true);
        mOrderTabLayout.setupWithViewPager(mOrderViewPager);
        mOrderViewPager.setCurrentItem(status);
        tlTestbank.setViewPager(mOrderViewPager);
        if (fragments.size() > 0) {
            tlTestbank.setCurrentTab(status);
            tlTestbank.onPageSelected(status);
        }
        // A callback from the all-orders list queries the server counts again to refresh the
        // unpaid title.
        shopOrderListFragment.setItemOnClickInterface((position)->refreshStateNum(position));
        shopOrderUnpaidFragment.setItemOnClickInterface(new ShopOrderUnpaidFragment.RefreshUnpaidNum() {
            @Override
            public void refreshUnpaidNum(int number) {
                // A count of 0 drops the suffix, and 2 gives 待付款(2); the custom tab is set
                // directly, while tlTestbank has to be told to redraw from titles.
                if (number == 0) {
                    mOrderTabLayout.getTabAt(1).setText("待付款");
                    titles[1] = "待付款";
                } else {
                    mOrderTabLayout.getTabAt(1).setText("待付款"+"("+number+")");
                    titles[1] = "待付款"+"("+number+")";
                }
                tlTestbank.notifyDataSetChanged();
            }
        });

        // Same scheme for the review tab at index 2, driven by the review fragment's count.
        shopOrderCommentFragment.setItemOnClickInterface(new ShopOrderUnpaidFragment.RefreshUnpaidNum() {
            @Override
            public void refreshUnpaidNum(int number) {
                if (number == 0) {
                    mOrderTabLayout.getTabAt(2).setText("待评价");
                    titles[2] = "待评价";
                } else {
                    mOrderTabLayout.getTabAt(2).setText("待评价"+"("+number+")");
                    titles[2] = "待评价"+"("+number+")";
                }
                tlTestbank.notifyDataSetChanged();
            }
        });

        mBackTv.setOnClickListener((view)->finish());
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mSearchEdit.setOnEditorActionListener((view,actionId,keyEvent)->{
            // Only the send action starts a search; returning false leaves the event to the
            // default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                refreshData();
            }
            return false;
        });

        // Hides the soft keyboard when the search box loses focus; gaining focus does nothing, and
        // a missing input service is skipped.
        mSearchEdit.setOnFocusChangeListener((view,b)->{
            if (b) return;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.hideSoftInputFromWindow(view.getWindowToken(),2);
        });

        mSearchBtn.setOnClickListener((view)->refreshData());
        initUnPaidTitle();
    }

    /**
     * The three list fragments each get the same trimmed text, and an empty box sends an empty
     * string; the after-sales fragment takes no keyword.
     */
    private void refreshData() {
        shopOrderListFragment.setKeyWord(mSearchEdit.getText().toString().trim());
        shopOrderUnpaidFragment.setKeyWord(mSearchEdit.getText().toString().trim());
        shopOrderCommentFragment.setKeyWord(mSearchEdit.getText().toString().trim());
    }

    public void initUnPaidTitle() {
        // The reply arrives later, possibly after unbind has nulled the views, so success checks
        // tlTestbank before touching either tab strip.
        HttpManager.getIns().getEduolServer().getUserOrderStateNum("490", new BaseResponseCallback<UserOrderStateNumBean>() {
            @Override
            public void onSuccess(UserOrderStateNumBean userOrderStateNumBean) {
                if (tlTestbank != null) {
                    if (userOrderStateNumBean.getUnPaid() == 0) {
                        mOrderTabLayout.getTabAt(1).setText("待付款");
                        titles[1] = "待付款";
                    } else {
                        mOrderTabLayout.getTabAt(1).setText("待付款"+"("+userOrderStateNumBean.getUnPaid()+")");
                        titles[1] = "待付款"+"("+userOrderStateNumBean.getUnPaid()+")";
                    }
                    tlTestbank.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(final String e, final int errorCode) {
                // On failure the unpaid entry in titles falls back to the plain label, and the
                // sliding strip is redrawn only if it is still bound.
                titles[1] = "待付款";
                if (tlTestbank != null) {
                    tlTestbank.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Refreshes the unpaid title from the server each time the all-orders list calls back.
     */
    private void refreshStateNum(int queryType) {
        initUnPaidTitle();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.act_shop_order;
    }
}
