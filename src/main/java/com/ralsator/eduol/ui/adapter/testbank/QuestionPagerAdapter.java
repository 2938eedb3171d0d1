/*
 * Pages a list of question fragments in a ViewPager, using each fragment's own View as the page
 * object. instantiateItem adds the fragment without a container the first time, so its view
 * exists, and then moves that view into the pager. destroyItem only detaches the view, so the
 * fragment and its state stay alive between visits.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralsator.eduol.base.BaseQuestionFragment;

import java.util.List;

/**
 * 做题页 ViewPager 适配器：每页是一道题的 Fragment 的 View。
 * 构造时即设给 ViewPager。页对象是 Fragment 的 View，所以宿主可以 removeView 当前题，
 * 再从 fragments 中删掉它并 notifyDataSetChanged。
 */
public class QuestionPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<BaseQuestionFragment> fragments;

    public QuestionPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<BaseQuestionFragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseQuestionFragment fragment = fragments.get(position);
        // 第一次显示时才加入 FragmentManager（不放进容器），立即执行以得到它的 View
        if (!fragment.isAdded()) {
            // The identity hash gives each fragment its own tag; executePendingTransactions runs
            // the add at once, so getView below has a view to return.
            fragmentManager.beginTransaction().add(fragment, "question_" + System.identityHashCode(fragment))
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        View view = fragment.getView();
        // A view still held by an earlier container must be detached first, because addView throws
        // when the child already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删题后页序变了，所有页都重新取
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
