/*
 * Shows one card per school registration entry: title, payment status, school details, a shortened
 * date and a shared address. The arrow expands or collapses the detail block, and three buttons
 * open the payment-record screen or the phone dialer for either teacher. The address is not part
 * of each item; it comes from setAddress and is the same on every card.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.ui.activity.mine.StudentProfileDetailsAct;
import com.ralsator.eduol.util.ListUtils;

import java.io.Serializable;
import java.util.List;

public class StudentProfileAdapter extends BaseQuickAdapter<UserRegistrationPaymentInfo.StudentSchoolListBean,
        BaseViewHolder> {

    /**
     * Shared by all rows and empty until setAddress is called; rows already bound show a new value
     * only once they are bound again.
     */
    private String address = "";

    /**
     * The list is raw-typed, so its elements must be StudentSchoolListBean or binding will fail
     * with a cast error.
     */
    public StudentProfileAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRegistrationPaymentInfo.StudentSchoolListBean item) {
        bindSchoolInfo(helper, item);
    }


    protected void bindSchoolInfo(BaseViewHolder helper, UserRegistrationPaymentInfo.StudentSchoolListBean item) {
        //标题
        helper.setText(R.id.item_tv_course_titlle,item.getTitle() + "报名信息");
        //报名信息
        final LinearLayout llInfo = (LinearLayout) helper.getView(R.id.item_ll_apply_info);
        // The arrow and the block are captured per bind so that the click toggles the views of
        // this row only.
        final ImageView imgArrow = (ImageView) helper.getView(R.id.item_img_arrow);
        //点击展开折叠
        imgArrow.setOnClickListener(v -> toggleInfoLayout(llInfo,imgArrow,v));
        //报名状态
        helper.setText(R.id.item_tv_info_status, item.getPayState() == 2 ? "已缴费" : "未缴费");
        //学校
        helper.setText(R.id.item_tv_info_school,item.getSchoolName1());
        //专业
        helper.setText(R.id.item_tv_info_profession,item.getMajorName1());
        //批次
        helper.setText(R.id.item_tv_info_batch,item.getPeriodName());
        //地址
        helper.setText(R.id.item_tv_info_address,address);
        //层次
        helper.setText(R.id.item_tv_info_level,item.getLevelName1());
        //省份
        helper.setText(R.id.item_tv_info_province,item.getProvinceName());
        // 时间
        String applyTime = item.getCreateTime();
        // With an empty time the view is cleared.
        if (!ListUtils.isEmpty(applyTime)) {
            // Shows the part before the first space, so "A B" shows "A"; text without a space is
            // shown whole.
            int space = applyTime.indexOf(" ");
            helper.setText(R.id.item_tv_info_time, space >= 0 ? applyTime.substring(0, space) : applyTime);
        } else {
            helper.setText(R.id.item_tv_info_time, "");
        }

        //查看缴费详情
        helper.getView(R.id.item_fl_payment_details).setOnClickListener(v -> {
            showPaymentDetails(item,v);
        });
        //教务老师
        helper.getView(R.id.item_fl_teacher_one).setOnClickListener(v -> {
            dialTeacher(item,v);
        });
        //招生老师
        helper.getView(R.id.item_fl_teacher_two).setOnClickListener(v -> {
            dialRecruitTeacher(item,v);
        });
    }


    /**
     * The open or closed state lives only in the block's visibility: VISIBLE becomes GONE with a
     * down arrow, and GONE or INVISIBLE becomes VISIBLE with an up arrow.
     */
    private static void toggleInfoLayout(LinearLayout llInfo, ImageView imgArrow, View v) {
        //从visible到gone
        if (llInfo.getVisibility() == View.VISIBLE) {
            llInfo.setVisibility(View.GONE);
            imgArrow.setImageResource(R.drawable.ic_student_profile_down_arrow);
        } else {
            llInfo.setVisibility(View.VISIBLE);
            imgArrow.setImageResource(R.drawable.ic_student_profile_up_arrow);
        }
    }

    /**
     * An empty or null record list shows a toast; otherwise the list goes to the details screen
     * under "intent_key_object", which needs the list implementation to be serializable.
     */
    private void showPaymentDetails(UserRegistrationPaymentInfo.StudentSchoolListBean item, View v) {
        //查看缴费详情
        if (ListUtils.isEmpty(item.getFinPaymentRecordVOList())) {
            ToastUtil.show("暂无缴费信息");
        } else {
            mContext.startActivity(new Intent(mContext, StudentProfileDetailsAct.class)
                    .putExtra("intent_key_object", (Serializable) item.getFinPaymentRecordVOList()));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed; the
     * view's own context starts it.
     */
    private static void dialTeacher(UserRegistrationPaymentInfo.StudentSchoolListBean item, View v) {
        //教务老师
        if (ListUtils.isEmpty(item.getTeacherUserPhone())) {
            ToastUtil.show("暂无教务老师电话");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + item.getTeacherUserPhone());
            intent.setData(data);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Same as dialTeacher, but uses the recruiting teacher's phone and toast text.
     */
    private static void dialRecruitTeacher(UserRegistrationPaymentInfo.StudentSchoolListBean item, View v) {
        //招生老师
        if (ListUtils.isEmpty(item.getProtectUserPhone())) {
            ToastUtil.show("暂无招生老师电话");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + item.getProtectUserPhone());
            intent.setData(data);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Call notifyDataSetChanged afterwards for rows already on screen to show the new address.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
