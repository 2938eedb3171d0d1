/*
 * Draws express tracking entries as a vertical timeline in which each row shows a status text and
 * a time. The row at position 0 is styled as the current entry, and all other rows share a muted
 * style.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.shop.entity.ShopExpressInfo;

import java.util.List;

/**
 * 快递信息适配器
 */

public class ShopExpressRvAdapter extends BaseRecycleAdapter<ShopExpressInfo.ExpressDetail> {

    public ShopExpressRvAdapter(int layoutResId, @Nullable List<ShopExpressInfo.ExpressDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopExpressInfo.ExpressDetail item) {
        // Both branches set text color, top line, dot padding and dot image, since a recycled row
        // must drop the other style. Position 0 hides the top line so the timeline starts at the
        // first dot.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.item_express_content, mContext.getResources().getColor(R.color.color_AB91D7));
            helper.getView(R.id.item_express_topLine).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_express_midDot).setPadding(0, 0, 0, 0);
            helper.setImageResource(R.id.item_express_midDot, R.drawable.icon_express_blue_dot);
        } else {
            helper.setTextColor(R.id.item_express_content, mContext.getResources().getColor(R.color.course_light_gray));
            helper.getView(R.id.item_express_topLine).setVisibility(View.VISIBLE);
            // setPadding takes pixels, so the gray dot is inset by 3 px on each side while the
            // first dot has no inset.
            helper.getView(R.id.item_express_midDot).setPadding(3, 3, 3, 3);
            helper.setImageResource(R.id.item_express_midDot, R.drawable.icon_express_gray_dot);
        }

        helper.setText(R.id.item_express_content, item.getStatus());
        helper.setText(R.id.item_express_time, item.getTime());
    }
}
