/*
 * Supplies page titles from a string array to a ViewPager whose pages are blank TextViews, so only
 * the titles and the page count come from the array. resetTitles swaps the array and calls
 * notifyDataSetChanged so the count and titles follow the new array.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

/**
 * 普普通通的adapter
 */

public class NormalPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String[] titles;

    public NormalPagerAdapter(Context mContext, String[] titles) {
        this.mContext = mContext;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Each page is a new empty TextView, added to the container and returned as its own key.
     */
    @Override
    public View instantiateItem(@NotNull ViewGroup container, int position) {
        TextView textView = new TextView(mContext);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Without notifyDataSetChanged the pager would keep the old count.
     */
    public void resetTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}
