/*
 * Binds each product record to an item_product row, filling in the main photo, name, market price
 * and sales count.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.shop.entity.ShopProductListByItemsIdBean;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class ShopProductRvAdapter extends BaseRecycleAdapter<ShopProductListByItemsIdBean.RecordsBean> {

    public ShopProductRvAdapter(List<ShopProductListByItemsIdBean.RecordsBean> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopProductListByItemsIdBean.RecordsBean bean) {
        String mainPicUrl = "";
        // Scans every photo and keeps the last one flagged 1 as main. With flags 0,1,1 the third
        // photo's URL wins. With no flagged photo the URL stays empty, so only the image base URL
        // is requested. The photo list must not be null.
        for (int i = 0; i < bean.getShopProductPhotoList().size(); i++) {
            if (bean.getShopProductPhotoList().get(i).getIsMainPic() == 1) {
                mainPicUrl = bean.getShopProductPhotoList().get(i).getUrl();
            }
        }
        ImageLoader.loadImage(mContext, ListUtils.getImageBaseUrl() + mainPicUrl,
                (ImageView) holder.getView(R.id.img_product_icon));
        holder.setText(R.id.tv_product_title, bean.getName());
        // Prefixing an empty string turns the numeric price into text for setText.
        holder.setText(R.id.item_product_price, "" + bean.getMarketPrice());
        holder.setText(R.id.tv_product_payment, bean.getSales() + "人付款");
    }
}
