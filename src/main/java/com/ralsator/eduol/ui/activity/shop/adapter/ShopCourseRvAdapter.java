/*
 * Binds course records to shop rows showing the cover image, course name, discounted price and
 * number of payers.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class ShopCourseRvAdapter extends BaseRecycleAdapter<HomeVideoBean> {

    public ShopCourseRvAdapter(List<HomeVideoBean> data) {
        super(R.layout.item_shop_course, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {

        // The cover URL is a fixed host plus the record's relative picture path, the same scheme
        // MyIndentAdapter uses for course orders.
        ImageLoader.loadImage(mContext, "http://www.course-host.example/" + item.getBigPicUrl(), (ImageView) helper.getView(R.id.img_product_icon));
        ((TextView) helper.getView(R.id.tv_product_title)).setText(item.getKcname());
        ((TextView) helper.getView(R.id.item_product_price)).setText("" + item.getDisPrice());
        ((TextView) helper.getView(R.id.tv_product_payment)).setText(item.getNumber() + "人付款");
    }
}
