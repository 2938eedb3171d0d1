/*
 * Shows the result of a successful order. On creation it reads the course or product name, payment
 * method, order time and shop type from the launching intent's extras, fills the matching bound
 * text views, and switches between course and product wording. Four clickable views route to
 * onViewClicked, which opens customer service or the user's courses, or simply closes the screen;
 * every branch finishes this activity.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;

/**
 * 订单支付成功
 */
public class PayResultSuccessAct extends BaseActivity {

    private String kcName, payType, orderTime; // 课程名，支付方式 支付时间
    private int shopType; // 0 课程  1 商品

    /**
     * Assigned by PayResultSuccessAct_ViewBinding from the same ids and set back to null by its
     * unbind.
     */
    @BindView(R.id.pay_result_course_name)
    TextView pay_result_course_name;
    @BindView(R.id.pay_result_pay_type)
    TextView pay_result_pay_type;
    @BindView(R.id.pay_result_order_time)
    TextView pay_result_order_time;
    @BindView(R.id.pay_result_goto_study)
    TextView pay_result_study;

    @BindView(R.id.pay_result_course_hint)
    TextView pay_course_hint;

    @BindView(R.id.pay_result_top_call)
    ImageView pay_result_top_call;


    @Override
    protected void initData(Bundle bundle) {
        init();
    }

    /**
     * Extras must be read before the views are filled; a missing or empty value leaves the
     * layout's own text in place instead of blanking it.
     */
    private void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.personal_report_analysis));
        initExtras();
        if (!TextUtils.isEmpty(kcName)) {
            pay_result_course_name.setText(kcName);
        }
        if (!TextUtils.isEmpty(payType)) {
            pay_result_pay_type.setText(payType);
        }
        if (!TextUtils.isEmpty(orderTime)) {
            pay_result_order_time.setText(orderTime);
        }
        // shopType 1 means a product, so the go-to-study button is hidden and the label reads
        // 商品名称; any other value, including the default 0 when the extra is absent, shows the
        // course wording.
        if (shopType == 1) {
            pay_result_study.setVisibility(View.GONE);
            pay_course_hint.setText("商品名称");
        } else {
            pay_result_study.setVisibility(View.VISIBLE);
            pay_course_hint.setText("课程名称");
        }
    }

    @OnClick(value = {R.id.pay_result_top_call, R.id.pay_result_top_back, R.id.pay_result_goto_home, R.id.pay_result_goto_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the customer service page in the web view activity, passing the URL and title
            // from string resources under the keys Url and Title, then closes this screen.
            case R.id.pay_result_top_call:
                // 客服中心
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("Url", mContext.getString(R.string.customer_service)).putExtra("Title", this.mContext.getString(R.string.home_content_video_advisory_service));
                mContext.startActivity(intent);
                finish();
                break;
            case R.id.pay_result_top_back:
                finish();
                break;
            // Home closes the screen just like back; nothing else is started here.
            case R.id.pay_result_goto_home:
                finish();
                break;
            case R.id.pay_result_goto_study:
                startActivity(new Intent(this, MineCourseAct.class)); // 前往学习
                finish();
                break;
        }
    }

    /**
     * Each key is read only if present, so an absent extra keeps the field's default; the casts
     * need String values for the three text keys and an Integer for shopType, otherwise a
     * ClassCastException is thrown.
     */
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("kcName")) {
                kcName = (String) extras.getSerializable("kcName");
            }
            if (extras.containsKey("payType")) {
                payType = (String) extras.getSerializable("payType");
            }
            if (extras.containsKey("orderTime")) {
                orderTime = (String) extras.getSerializable("orderTime");
            }
            if (extras.containsKey("shopType")) {
                // Unboxing into the int field means a null stored under shopType would throw.
                shopType = (Integer) extras.getSerializable("shopType");
            }
        }
    }

    /**
     * No presenter: this screen only displays data from the intent.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.activity_pay_result_success_new;
    }
}
