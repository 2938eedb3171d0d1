/*
 * A vertical block with a tab strip above a ViewPager, holding two text pages for chat and notice.
 * The tabs are plain TextViews placed in one row inside the CommonTabLayout, and tapping a tab
 * moves the pager to the page with the same index. The pager adapter serves the fixed pages array,
 * and setNotice writes the second page.
 */
package com.ralsator.eduol.ui.activity.talkfun.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ralsator.eduol.R;

import butterknife.ButterKnife;

/**
 * 直播间下方的消息区：“聊天”“公告”两个标签，各一页
 */
public class LiveMessageView extends LinearLayout {

    CommonTabLayout mCommonTabLayout;
    ViewPager mViewPager;

    private final String[] titles = {"聊天", "公告"};
    /**
     * One page per title, created in the constructor; index 1 is the notice page that setNotice
     * writes.
     */
    private final TextView[] pages = new TextView[titles.length];

    public LiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing true attaches the inflated layout as children of this view.
        LayoutInflater.from(context).inflate(R.layout.live_message_view, this, true);
        ButterKnife.bind(this);
        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < titles.length; i++) {
            pages[i] = new TextView(context);
            pages[i].setPadding(24, 24, 24, 24);
            pages[i].setText("暂无消息");
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // A final copy of i for the click lambda, so each tab opens its own page.
            final int index = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            // Zero width with weight 1 splits the row equally between the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mCommonTabLayout.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are created once and reused: destroyItem removes the view and a later
                // instantiateItem adds the same instance back.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so an identity
                // test is enough.
                return view == object;
            }
        });
    }

    /**
     * 公告页的内容
     */
    public void setNotice(String notice) {
        // Index 1 matches the second title in titles.
        pages[1].setText(notice);
    }
}
