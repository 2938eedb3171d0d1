/*
 * Full-screen pager that shows a set of images starting at a chosen index, with a dot indicator
 * under it. The intent supplies either local resource ids or image URLs. Both the adapter's
 * callback and the back key close the screen with a fade transition.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;

import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.adapter.ImagePagerAdapter;
import com.ralsator.eduol.ui.activity.shop.widget.CirclePageIndicator;
import com.ralsator.eduol.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BaseActivity {

    @BindView(R.id.zoom_image_viewpager)
    FixedViewPager mViewPager;
    @BindView(R.id.zoom_image_indicator)
    CirclePageIndicator indicator;

    private ImagePagerAdapter adapter;
    /**
     * Stays -1 only until initData runs. It then takes the intent value, which defaults to 0.
     */
    private int currentPosition = -1;
    private List<String> imageData = new ArrayList<>();
    private List<Integer> localData = new ArrayList<>();

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.activity_zoom_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is read under the exact key currentPostion, so callers must use that spelling.
        currentPosition = getIntent().getIntExtra("currentPostion", 0);
        imageData = getIntent().getStringArrayListExtra("imageData");
        localData = getIntent().getIntegerArrayListExtra("localData");
        // Local ids take priority whenever they are present, and the URL list is used only when
        // localData is null. For example, a caller passing both lists gets the local images.
        if (localData != null) {
            adapter = new ImagePagerAdapter(this, null, localData);
        } else {
            adapter = new ImagePagerAdapter(this, imageData, null);
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        // Any signal the adapter sends through this callback closes the viewer with the fade
        // animation.
        adapter.setCallBack(() -> {
            closeWithAnimation();
        });
        indicator.setViewPager(mViewPager);
    }

    private void closeWithAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onKeyDown(keyCode, event);
    }
}
