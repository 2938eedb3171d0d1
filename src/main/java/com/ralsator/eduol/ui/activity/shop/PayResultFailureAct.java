/*
 * Reuses the success page's order display with a failure layout; the study button just closes the
 * page, and every other click goes to the success page's handling.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.view.View;

import com.ralsator.eduol.R;

/**
 * 订单支付失败：与支付成功页显示同样的订单信息（同样的 extras），“重新支付”回到支付页
 */
public class PayResultFailureAct extends PayResultSuccessAct {

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pay_result_goto_study) {
            finish();
            return;
        }
        super.onViewClicked(view);
    }

    @Override
    protected int getResViewId() {
        return R.layout.activity_pay_result_failure;
    }
}
