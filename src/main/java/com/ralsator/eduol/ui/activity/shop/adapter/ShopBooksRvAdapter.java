/*
 * Binds a shop book record to a list row showing the main photo, sales count, discounted price,
 * name, short introduction and a free-postage tag, plus a button that opens a share dialog. The
 * caller picks the row layout through the constructor.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBookInfo;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class ShopBooksRvAdapter extends BaseRecycleAdapter<ShopBookInfo> {

    public ShopBooksRvAdapter(int layoutResId, @Nullable List<ShopBookInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBookInfo item) {
        String bannerUrl = "";
        // Uses the last photo flagged as main; if none is flagged, bannerUrl keeps its initial
        // value.
        for (int i = 0; i < item.getShopProductPhotoList().size(); i++) {
            if (item.getShopProductPhotoList().get(i).getIsMainPic() == 1) {
                bannerUrl = item.getShopProductPhotoList().get(i).getUrl();
            }
        }
        ImageLoader.loadImage(mContext, ListUtils.getImageBaseUrl() + bannerUrl, (ImageView) helper.getView(R.id.item_book_icon));
        helper.setText(R.id.item_book_sales, item.getSales() + "人付款");
        helper.setText(R.id.item_book_price, "" + item.getDiscountPrice());
        helper.setText(R.id.item_book_title, item.getName());
        helper.setText(R.id.item_book_hint, item.getBriefIntroduction());
        // Delivery method 1 shows the free-postage tag; every other value hides it.
        if (item.getDeliveryMethod() == 1) {
            helper.getView(R.id.tv_no_postage).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_no_postage).setVisibility(View.GONE);
        }
        item.getDiscountPrice();
        item.getDeduction();
        // The deduction tag is hidden for every row.
        helper.getView(R.id.tv_xkb_deduction).setVisibility(View.GONE);
        helper.getView(R.id.item_book_more).setOnClickListener(v -> {
            // mContext is cast to Activity, so the adapter must hold an Activity context or this
            // click throws ClassCastException.
            new ShareDialog((Activity) mContext).showShare(v, null, null, null);
        });
    }
}
