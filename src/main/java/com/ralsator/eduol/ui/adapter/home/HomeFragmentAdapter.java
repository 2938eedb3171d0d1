/*
 * Feeds a ViewPager from one list of lazy fragments. getItem, getCount, getPageTitle and
 * getPageIcon all index that same list, so each page's fragment, tab title and tab icon come from
 * the fragment itself. setPrimaryItem records whichever fragment the pager currently shows.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.taltevan.base.common.BaseLazyFragment;
import com.ralsator.eduol.widget.pedant.iconbottomtab.viewpagerindicator.IconProvider;

import java.util.List;

/**
 * Fragment ViewPager 适配器
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter implements IconProvider {

    private List<BaseLazyFragment> fragments;
    public Fragment primaryFragment;

    public HomeFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Saved before the superclass call in a public field so other code can reach the visible
        // page. It stays null until the pager first sets a primary item.
        primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override//设置布局
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //设置图标
    @Override
    public int getPageIcon(int index) {
        return fragments.get(index).getIconId();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

}
