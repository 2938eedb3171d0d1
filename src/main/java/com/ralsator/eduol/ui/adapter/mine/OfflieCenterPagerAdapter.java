/*
 * Feeds a ViewPager from a caller-supplied list of fragments, so page order and count follow that
 * list exactly.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class OfflieCenterPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;//声明一个ArrayList，用来存储页面

    /**
     * The list is stored by reference, not copied.
     */
    public OfflieCenterPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);  //得到相应位置的fragment
    }

    @Override
    public int getCount() {
        return fragments.size();  //获取页面的总个数
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to FragmentPagerAdapter, which detaches the page's fragment rather than
        // removing it.
        super.destroyItem(container, position, object);

    }
}
