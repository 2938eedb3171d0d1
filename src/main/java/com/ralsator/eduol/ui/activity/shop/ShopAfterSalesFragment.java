/*
 * Shows the after-sales tab of the order screen: a single text view that opens the phone dialer
 * with a fixed number filled in when it is tapped and ClickUtil.isFastClick returns true.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.base.ClickUtil;

public class ShopAfterSalesFragment extends BaseLazyFragment {
    @BindView(R.id.shop_after_sale_service) TextView mAfterServiceTv;

    @Override
    public void finishCreateView(Bundle state) {
        mAfterServiceTv.setOnClickListener((view)->{
            if (ClickUtil.isFastClick()) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; NEW_TASK
                // lets the start work even when mContext is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345678901"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_after_sale;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
