/*
 * Shows the offline cache centre: a two-page ViewPager with a finished-cache page and an
 * in-progress page, two tabs that switch pages, an underline cursor animated between the tabs, a
 * storage-usage line and an edit toggle. initData runs the setup in a fixed order. initViews opens
 * the cache manager and decides whether editing is shown, and initCursor sizes the cursor.
 * initFragments builds the fragment list and takes the fragment manager, and setupViewPager needs
 * both of these, so it runs last. Fragments are cast by position: index 0 must be
 * PersonalCacheOverFgmt and index 1 PersonalCacheLoadFgmt. The click handler and page listener
 * share selectedPage, editMode and that list.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.ui.adapter.mine.OfflieCenterPagerAdapter;
import com.ralsator.eduol.util.storage.MemoryUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalOfflineCenterAct extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private ImageView cursorImage;
    /**
     * Cursor width and the first offset are both one seventh of the screen width. For 1080 px,
     * integer division gives 154 for each, and cursorOffsetTwo is 154 * 7 = 1078.
     */
    private int cursorWidth;
    private int cursorOffsetOne;
    private int cursorOffsetTwo;
    private int cursorOffsetZero = 0;
    private TextView picturePageTab;
    private TextView moviePageTab;
    private ViewPager viewPager;
    /**
     * Index of the page last selected; onPageSelected uses it as the start point of the cursor
     * slide.
     */
    private int selectedPage = 0;
    public Context context;
    private CacheManager cacheManager;
    private TextView sdSizeText, editButton;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.offliecenter_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        context = PersonalOfflineCenterAct.this;
        cacheManager = new CacheManager(this);
        initViews();
        initCursor();
        initFragments();
        setupViewPager();
    }


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onResume() {
        // Forces portrait on every resume, calling setRequestedOrientation only when the current
        // request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    /**
     * Mirrors the edit button's label and is pushed to the in-progress fragment on each toggle.
     */
    boolean editMode = false;

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            this.finish();
        } else if (v == editButton) {
            String currentText = editButton.getText().toString();

            // The mode is read from the label text, so the label and editMode stay in step only
            // while no other code changes the text.
            if (currentText.equals(getString(R.string.editor))) {
                editButton.setText(getString(R.string.editor_over));
                editMode = true;
            } else {
                editButton.setText(getString(R.string.editor));
                editMode = false;
            }
            // 切换到缓存中页面并同步编辑状态
            if (fragments == null || fragments.size() == 0)
                return;
            // Jumps to the in-progress page before passing the mode, because editing applies to
            // that page's list; the cast depends on the order set in initFragments.
            viewPager.setCurrentItem(1);
            PersonalCacheLoadFgmt tmp = (PersonalCacheLoadFgmt) fragments.get(1);
            tmp.setEditMode(editMode);
        }
    }

    // ==========Private Method==============

    private void initViews() {
        editButton = (TextView) findViewById(R.id.lvDown_edit_delete);
        backLayout = (LinearLayout) findViewById(R.id.lvDown_back_download);
        picturePageTab = (TextView) findViewById(R.id.picture_text);
        moviePageTab = (TextView) findViewById(R.id.movie_text);
        sdSizeText = (TextView) findViewById(R.id.offlie_sdsize);
        backLayout.setOnClickListener(this);
        picturePageTab.setOnClickListener(new TabClickListener(0));
        moviePageTab.setOnClickListener(new TabClickListener(1));

        // Used space is total minus available, and each value is formatted for display before
        // being joined into one status line.
        String totalStr = MemoryUtils.formatSize(context, MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory());
        String avaibleStr = MemoryUtils.formatSize(context, MemoryUtils.getAvailableMemory());

        sdSizeText.setText(getString(R.string.cache_ram_used) + totalStr + getString(R.string.cache_ram_idle) + avaibleStr);

        // The manager must be opened before queryAll reads the entries.
        cacheManager.open();

        // 判断视频编辑是否可见
        List<CacheEntry> entries = cacheManager.queryAll();
        boolean editVisible = false;
        // The edit button stays only when at least one entry exists and the first entry's URL is
        // non-empty. Otherwise it is hidden and gets no listener, so the edit branch of onClick
        // cannot run.
        if (entries != null && entries.size() > 0) {
            if (entries.get(0).getUrl().length() > 0) {
                editVisible = true;
            }
        }
        if (!editVisible) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setText(getString(R.string.editor));
            editButton.setOnClickListener(this);
        }
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Needs fragmentManager and fragments from initFragments, which is why this method runs
        // after it.
        viewPager.setAdapter(new OfflieCenterPagerAdapter(fragmentManager, fragments));
        // With a limit of 1 and only two pages, both fragments stay alive while either one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // Starts on page 0, so the first argument (the highlight) goes to the picture tab and the
        // movie tab gets the normal colour.
        setTabColors(R.color.personal_report_analysis, R.color.edu_prj_txt);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initCursor() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorWidth = dm.widthPixels / 7;
        setCursorWidth(cursorImage, cursorWidth);
        cursorOffsetZero = 0;
        cursorOffsetOne = dm.widthPixels / 7;
        cursorOffsetTwo = cursorOffsetOne * 7;
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new PersonalCacheOverFgmt());
        fragments.add(new PersonalCacheLoadFgmt());
        fragmentManager = getSupportFragmentManager();
    }

    private void setCursorWidth(ImageView view, int cursorWidth) {
        ViewGroup.LayoutParams cursorLayoutParams = view.getLayoutParams();
        cursorLayoutParams.width = cursorWidth;
        // The cursor height is fixed at 3 px whatever the screen density.
        cursorLayoutParams.height = 3;
        view.setLayoutParams(cursorLayoutParams);
    }

    private void setTabColors(int fcolor, int scolor) {
        picturePageTab.setTextColor(getResources().getColor(fcolor));
        moviePageTab.setTextColor(getResources().getColor(scolor));
    }

    /**
     * Tab clicks only change the current page; the cursor slide and tab colours are handled by
     * onPageSelected, which that change triggers.
     */
    public class TabClickListener implements View.OnClickListener {

        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页卡切换
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Reloads page 0's data each time it is selected and marks page 1 visible when it is
         * selected. It then slides the cursor from the old page's offset to the new one and swaps
         * the tab colours. Example at 1080 px: going from page 0 to 1 translates from 0 to 154.
         */
        @Override
        public void onPageSelected(int position) {
            TranslateAnimation animation = null;
            switch (position) {
                case 0:
                    PersonalCacheOverFgmt pageOne = (PersonalCacheOverFgmt) fragments.get(0);
                    pageOne.reloadData();
                    if (selectedPage == 1) {
                        animation = new TranslateAnimation(cursorOffsetOne, cursorOffsetZero, 0f, 0f);
                        setTabColors(R.color.personal_report_analysis, R.color.edu_prj_txt);
                    } else if (selectedPage == 2) {
                        animation = new TranslateAnimation(cursorOffsetTwo, cursorOffsetZero, 0f, 0f);
                        setTabColors(R.color.edu_prj_txt, R.color.personal_report_analysis);
                    }
                    break;
                case 1:
                    PersonalCacheLoadFgmt pageTwo = (PersonalCacheLoadFgmt) fragments.get(1);
                    pageTwo.setUserVisible(true);
                    if (selectedPage == 0) {
                        animation = new TranslateAnimation(cursorOffsetZero, cursorOffsetOne, 0f, 0f);
                        setTabColors(R.color.edu_prj_txt, R.color.personal_report_analysis);

                    } else if (selectedPage == 2) {
                        animation = new TranslateAnimation(cursorOffsetTwo, cursorOffsetOne, 0f, 0f);
                        setTabColors(R.color.personal_report_analysis, R.color.edu_prj_txt);
                    }
                    break;
            }
            // Stored before the animation starts so the next selection slides from this page's
            // offset.
            selectedPage = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
        }
    }

}
