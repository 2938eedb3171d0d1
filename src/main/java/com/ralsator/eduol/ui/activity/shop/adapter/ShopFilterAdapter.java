/*
 * Feeds a ViewPager one page per ShopFilterInfo entry, building a bare TextView for each page and
 * taking the page title from the entry's name. The list passed in is kept by reference, so its
 * size at each getCount call sets the page count. Each page view doubles as its own key object.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopFilterAdapter extends PagerAdapter {

    private List<ShopFilterInfo> list;
    private Context mContext;

    public ShopFilterAdapter(Context context, List<ShopFilterInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public View instantiateItem(@NotNull ViewGroup container, int position) {
        TextView text = new TextView(mContext);
        container.addView(text);
        return text;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key for
        // its page.
        return view == object;
    }
}
