/*
 * Serves a list of fragments and titles to a ViewPager. Each page's fragment and title come from
 * the same index.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description tab Fragment适配器
 */
public class VideoTabViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public VideoTabViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With no fragment list getCount is 0, so this blank fallback is not normally requested.
        return fragments != null ? fragments.get(position) : new Fragment();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is not null-checked and needs at least as many entries as fragments.
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the pager
        // recreates all pages instead of keeping old ones.
        return POSITION_NONE;
    }
}
