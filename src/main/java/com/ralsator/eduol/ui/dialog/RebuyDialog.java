/*
 * Builds a two-button XPopup renewal reminder from an order's course name and remaining days.
 * Confirming calls RebuyDialogCallback.onRebuy, and declining does nothing.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.other.PopViewBean;

/**
 * 课程快到期（或已到期）时提示续费，“立即续费”回调 onRebuy
 */
public class RebuyDialog {

    private Activity activity;
    private OrderDetial orderDetial;
    private RebuyDialogCallback callback;

    public RebuyDialog(Activity activity, OrderDetial orderDetial, RebuyDialogCallback callback) {
        this.activity = activity;
        this.orderDetial = orderDetial;
        this.callback = callback;
    }

    /**
     * Lets the caller swap in a newer order. show reads this field at call time.
     */
    public void setOrderDetial(OrderDetial orderDetial) {
        this.orderDetial = orderDetial;
    }

    public void show(View anchor) {
        // Negative days give the expired text. Zero or more give a countdown, e.g. 0 gives
        // "还有0天到期" and 5 gives "还有5天到期".
        int days = orderDetial.getRemainDays();
        PopViewBean bean = new PopViewBean()
                .setTitle("课程续费提醒")
                .setMessage("《" + orderDetial.getKcname() + "》" + (days < 0 ? "已到期" : "还有" + days + "天到期") + "，续费后可继续学习")
                .setBtnYesName("立即续费")
                .setBtnNoName("暂不续费");
        new XPopup.Builder(activity).asCustom(new DefaultDialog(activity, bean, new DefaultDialog.DialogListener() {
            @Override
            public void onOk() {
                // The callback must be non-null by the time the user confirms.
                callback.onRebuy();
            }

            @Override
            public void onCancel() {
            }
        })).show();
    }

    public interface RebuyDialogCallback {
        void onRebuy();
    }
}
