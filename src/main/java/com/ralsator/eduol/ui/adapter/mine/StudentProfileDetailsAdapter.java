/*
 * Shows one row per payment record: type, shortened date, amount, payment method and a receipt
 * button. Records in state 1 or 3 get an enabled blue receipt button; all others get a disabled
 * grey one. Tapping an enabled button splits the record's image list and opens the images in a
 * zoom viewer.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.ui.activity.mine.ZoomImageActivity;
import com.ralsator.eduol.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentProfileDetailsAdapter extends BaseQuickAdapter<UserRegistrationPaymentInfo
        .StudentSchoolListBean.FinPaymentRecordVOListBean,
        BaseViewHolder> {

    public StudentProfileDetailsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRegistrationPaymentInfo
            .StudentSchoolListBean.FinPaymentRecordVOListBean item) {
        bindPaymentRecord(helper, item);
    }

    protected void bindPaymentRecord(BaseViewHolder helper,
                                     UserRegistrationPaymentInfo.StudentSchoolListBean.FinPaymentRecordVOListBean item) {
        //标题
        helper.setText(R.id.item_tv_pay_title,"缴费类别：" + (ListUtils.isEmpty(item.getPayType()) ? "其他" : item.getPayType()));
        //时间
        String payTime = item.getTime();
        if (!ListUtils.isEmpty(payTime)) {
            // Only the part before the first space is shown; text without a space is shown whole.
            int spaceIndex = payTime.indexOf(" ");
            helper.setText(R.id.item_tv_pay_time,spaceIndex < 0 ? payTime : payTime.substring(0, spaceIndex));
        } else {
            helper.setText(R.id.item_tv_pay_time, "");
        }
        //金额
        helper.setText(R.id.item_tv_pay_num,item.getPayMoney());
        //类型
        helper.setText(R.id.item_tv_pay_type,ListUtils.isEmpty(item.getPayment()) ? "其他" : item.getPayment());
        //电子票
        TextView tvReceipt = helper.getView(R.id.item_tv_electronic_receipt);
        // Only states 1 and 3 enable the button; because a disabled view gets no clicks, the
        // listener below is reached only for those states.
        if (item.getState() == 1 || item.getState() == 3) {
            //已缴费
            tvReceipt.setText("查看电子收据");
            tvReceipt.setTextColor(mContext.getResources().getColor(R.color.base_color));
            tvReceipt.setBackgroundResource(R.drawable.shape_blue_stoke_round);
            tvReceipt.setEnabled(true);
        } else {
            //待审核
            tvReceipt.setText("费用审核中");
            tvReceipt.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            tvReceipt.setBackgroundResource(R.drawable.shape_grey_stoke_round);
            tvReceipt.setEnabled(false);
        }

        //查看电子收据
        helper.getView(R.id.item_tv_electronic_receipt).setOnClickListener(v -> {
            openElectronicReceipt(item,v);
        });
    }


    /**
     * Splits the image field on ";", e.g. "a.jpg;b.jpg" gives two entries, and a trailing ";" adds
     * none because split drops trailing empty strings. Each entry is prefixed with the fixed base
     * and passed through RetrofitClient.serverUrl, and the viewer opens at index 0.
     */
    private void openElectronicReceipt(UserRegistrationPaymentInfo
                                               .StudentSchoolListBean.FinPaymentRecordVOListBean item, View v) {
        //查看电子收据
        if (ListUtils.isEmpty(item.getImagesUrl())) {
            ToastUtil.show("暂无电子发票");
        } else {
            String str[] = item.getImagesUrl().split(";");
            ArrayList<String> picList = new ArrayList<String>(Arrays.asList(str));
            String url = "http://cloud.example/yunmanager/";
            for (int i = 0; i < picList.size(); i++) {
                picList.set(i, RetrofitClient.serverUrl(url + picList.get(i)));
            }
            Intent intent = new Intent(mContext, ZoomImageActivity.class);
            intent.putExtra("currentPostion", 0);
            intent.putStringArrayListExtra("imageData", picList);
            // The transition call that follows casts mContext to Activity, so this adapter must be
            // created with an Activity context.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

}
