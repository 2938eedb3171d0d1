/*
 * Horizontal bar of equal-width text tabs built from a ViewPager's adapter. Each tab shows its
 * page title, plus an icon above it when the adapter implements IconProvider. Tapping a tab jumps
 * to its page without animation, and a page-change listener marks the matching tab as selected, so
 * selection follows both taps and swipes. Tabs are built only in setViewPager, so it must be
 * called again after the adapter or its page count changes.
 */
package com.ralsator.eduol.widget.pedant.iconbottomtab.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航：每页一个标签（图标 + 标题），点击切换页面，随页面切换更新选中状态
 */
public class IconTabPageIndicator extends LinearLayout {

    private ViewPager viewPager;

    /**
     * One listener instance is kept so it can be removed from the previous pager when a new one is
     * set.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelectedTab(position);
        }
    };

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching first stops the old pager's page changes from selecting tabs here.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Old tabs are cleared before the rebuild. With a null adapter the bar stays empty, though
        // the listener is still attached.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so the click listener can capture it.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof IconProvider) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconProvider) adapter).getPageIcon(i), 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a tap targets whichever pager is set at the time of the
                    // tap.
                    viewPager.setCurrentItem(index, false);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the starting page, since onPageSelected fires only on later page changes.
        setSelectedTab(pager.getCurrentItem());
    }

    private void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // setSelected switches the selected state used by selector drawables and colors.
            getChildAt(i).setSelected(i == position);
        }
    }
}
