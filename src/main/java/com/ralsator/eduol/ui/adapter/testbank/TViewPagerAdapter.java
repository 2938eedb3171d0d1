/*
 * Pages a fixed list of prebuilt views, adding each one to the pager when it is shown and removing
 * it when it is destroyed; the same views are reused, never rebuilt.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以现成的 View 为页的 ViewPager 适配器，第 n 页是 pageViews.get(n)。
 */
public class TViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public TViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The view must have no parent when its page is created, because addView throws otherwise.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
