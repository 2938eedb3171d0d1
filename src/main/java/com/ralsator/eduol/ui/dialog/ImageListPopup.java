/*
 * Shows a list of image URLs in a full-screen ViewPager with a circle page indicator. The
 * adapter's callback closes the popup.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.adapter.ImagePagerAdapter;
import com.ralsator.eduol.ui.activity.shop.widget.CirclePageIndicator;

import java.util.List;

/**
 * 题目里的图片全屏查看（可缩放），点图片关闭
 */
public class ImageListPopup extends PopupWindow {

    public ImageListPopup(Activity activity, List<String> urls) {
        super(LayoutInflater.from(activity).inflate(R.layout.activity_zoom_image, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewPager pager = getContentView().findViewById(R.id.zoom_image_viewpager);
        CirclePageIndicator indicator = getContentView().findViewById(R.id.zoom_image_indicator);
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, urls, null);
        // The adapter's callback is bound to dismiss, so the adapter decides which gesture closes
        // the viewer.
        adapter.setCallBack(this::dismiss);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // A transparent background is set, along with focusable, so the back key can close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setFocusable(true);
    }

    /**
     * 铺满整个窗口
     */
    @Override
    public void showAsDropDown(View anchor) {
        // With MATCH_PARENT in both directions and CENTER gravity, the popup covers the window
        // holding the anchor. The anchor only supplies that window.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
