/*
 * Backs a ViewPager of zoomable PhotoView pages, each showing one image that Glide loads from
 * either a list of strings or a list of integer resource IDs. The constructor fixes which list is
 * used. instantiateItem builds a page and adds it, and destroyItem removes it. isViewFromObject
 * matches them by identity because the page view is also the key object. Taps on any page go to an
 * optional callback.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * 0 selects netData and 1 selects localData. When both lists are non-null, the string list
     * wins, which matches getCount, since getCount also checks netData first.
     */
    private final int type;
    private List<String> netData;
    private List<Integer> localData;
    private ImagePagerAdapter.onCallBack callBack;

    public ImagePagerAdapter(Context mContext, List<String> netData, List<Integer> localData) {
        this.mContext = mContext;
        if (netData != null && localData == null) {
            type = 0;
        } else if (netData == null && localData != null) {
            type = 1;
        } else {
            type = 0;
        }
        this.netData = netData;
        this.localData = localData;
    }

    public void setCallBack(ImagePagerAdapter.onCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        if (netData != null)
            return netData.size();
        return localData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        if (type == 0) {
            Glide.with(mContext).load(netData.get(position)).into(photoView);
        } else {
            Glide.with(mContext).load(localData.get(position)).into(photoView);
        }
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback may be set after pages exist, so it is read at click time and
                // skipped while unset.
                if (callBack != null)
                    callBack.onItemClick();
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface onCallBack {
        void onItemClick();
    }
}
