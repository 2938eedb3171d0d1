/*
 * Shows the confirmation page for buying one course, works out the price after an optional coin
 * deduction, and starts a WeChat or Alipay payment. initData reads the logged-in user and the
 * HomeVideoBean passed under "selItem". showCourseInfo then fills the views and sets xkbDeduction
 * and payPrice, and bindListeners keeps payPrice and isWechatPay in step with the checkbox and the
 * radio group. A tap on the buy view goes through onViewClicked and Buy to Wxpay or pay, which
 * send order parameters through CourseLevelPresenter. The presenter answers with
 * onWechatOrderResult or payWithAlipay, and the Alipay outcome comes back to the main thread
 * through payHandler.
 */
package com.ralsator.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.pay.AliPayResult;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.PackageUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.widget.NiceImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 确认购课详情页
 */
public class SureBuyCourseAct extends BaseActivity implements CourseLevelView {
    /**
     * Message code for Alipay results: payWithAlipay's worker thread sends it and payHandler
     * switches on it.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.img_course)
    NiceImageView imgCourse;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;  //课程标题
    @BindView(R.id.tv_course_lable)
    TextView tvCourseLable; //有效期
    @BindView(R.id.tv_course_money)
    TextView tvCourseMoney; // 课程价格
    @BindView(R.id.cb_user_xkb)
    CheckBox cbUserXkb; //是否选择学考币抵扣
    @BindView(R.id.et_desc)
    EditText etDesc;    //留言
    @BindView(R.id.rb_wechat)
    RadioButton rbWechat;   //微信支付
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;   //支付宝支付
    @BindView(R.id.tv_text_one)
    TextView tvTextOne; //抵扣账目
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo; //实付款
    @BindView(R.id.tv_course_price) //实付款
            TextView tvCoursePrice;
    @BindView(R.id.tv_sure_buy)
    TextView tvSureBuy;
    @BindView(R.id.tv_user_xkb_money)
    TextView tvUserXkbMoney;    //提示用户有多少个学考币，以及最大抵现金额
    @BindView(R.id.tv_small_money)
    TextView tvSmallMoney;    //实付款
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;   //选择支付方式
    private HomeVideoBean course;//传递过来的课程
    /**
     * Coins to deduct: the course's percent share of its discount price, capped at the user's coin
     * balance; set once in showCourseInfo.
     */
    private int xkbDeduction; //抵扣金额
    /**
     * Amount sent as "price" in both order requests; it starts at the discount price and is
     * lowered by xkbDeduction only while cbUserXkb is checked.
     */
    private int payPrice;   //最终支付金额
    private User user;    //用户数据实体类
    private Map<String, String> wxParams = null;
    private Map<String, String> alipayParams = null;
    /**
     * Starts true to match the default WeChat choice; the rgPayType listener flips it and Buy
     * reads it.
     */
    private boolean isWechatPay = true;//是否微信支付
    /**
     * Built with the activity on the main thread, so handleMessage runs there and can show dialogs
     * and toasts for results posted from the background payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    AliPayResult alipayResult = new AliPayResult((String) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // Branches on the status string returned by the Alipay SDK; this branch posts
                    // REFRESH_MY_COURSE so subscribed screens reload, then offers to open
                    // MineCourseAct or close this page.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));
                        new XPopup.Builder(mContext)
                                .asCustom(new DefaultDialog(mContext, new PopViewBean()
                                        .setTitle("支付成功，是否去我的课程开始学习")
                                        .setBtnYesName("开始")
                                        .setBtnNoName("暂不"), new DefaultDialog.DialogListener() {
                                    @Override
                                    public void onOk() {
                                        // Opens the course list without finishing here; onStop
                                        // then finishes this activity once the new screen hides
                                        // it.
                                        startActivity(new Intent(SureBuyCourseAct.this, MineCourseAct.class));
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                }))
                                .show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // This status only shows a pending-confirmation toast; no refresh event is
                        // posted.
                        Toast.makeText(SureBuyCourseAct.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status, null included, since TextUtils.equals treats null as
                        // unequal, ends as a failure toast.
                        Toast.makeText(SureBuyCourseAct.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";


    private IWXAPI wxApi;

    @Override
    protected BasePresenter getPresenter() {
        // pay and Wxpay cast mPresenter to CourseLevelPresenter, so this must keep returning that
        // type.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        user = UserManager.getInstance().getUser();
        Intent intent = getIntent();
        // If the extra is missing, course is null, showCourseInfo returns early and the views keep
        // their layout defaults.
        course = (HomeVideoBean) intent.getSerializableExtra("selItem");
        showCourseInfo(); //显示界面数据
        bindListeners();
    }

    @Override
    protected int getResViewId() {
        return R.layout.sure_buy_course_activity;
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    /**
     * 显示课程详细信息
     */
    private void showCourseInfo() {
        // Returning here leaves xkbDeduction and payPrice at 0.
        if (course == null || user == null) return;
        ImageLoader.loadImage(mContext, "http://img.course-images.example/" + course.getBigPicUrl(), imgCourse);
        tvCourseName.setText(course.getKcname());
        tvCourseMoney.setText(String.valueOf(course.getDisPrice()));
        // Example: a percent of 0.2 on a price of 99 gives 19.8, which the int cast truncates to
        // 19.
        xkbDeduction = (int) (course.getXkwMoneyPercent() * course.getDisPrice());
        // Caps the deduction at the balance: with 10 coins and 19 allowed, xkbDeduction becomes
        // 10; equal values keep the same number.
        if (user.getXkwMoney() <= xkbDeduction) {
            xkbDeduction = user.getXkwMoney();
        }

        payPrice = course.getDisPrice();
        tvCoursePrice.setText(String.valueOf(course.getDisPrice()));
        tvSmallMoney.setText(String.valueOf(course.getDisPrice()));
        // The label shows the whole balance but only the capped deduction.
        tvUserXkbMoney.setText("您有" + user.getXkwMoney() + "学考币,可以抵用¥-" + xkbDeduction);
    }


    private void bindListeners() {
        // A click listener rather than a checked-change listener, so the price is recomputed on
        // each tap, reading the state the tap has just set.
        cbUserXkb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否使用学考币
                payPrice = course.getDisPrice();
                // Resets to the full price first, so unchecking restores it; checking then
                // subtracts, e.g. 99 - 19 = 80.
                tvCoursePrice.setText(payPrice + "");
                tvSmallMoney.setText(payPrice + "");
                if (cbUserXkb.isChecked()) {
                    payPrice = course.getDisPrice() - xkbDeduction;
                    tvCoursePrice.setText(payPrice + "");
                    tvSmallMoney.setText(payPrice + "");
                }
            }
        });
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_wechat, including the Alipay button, selects
                // Alipay.
                if (checkedId == R.id.rb_wechat) {
                    isWechatPay = true;
                } else {
                    isWechatPay = false;
                }
            }
        });
    }

    /**
     * The WeChat route needs the WeChat app installed, or only a toast is shown; the Alipay route
     * has no such check.
     */
    public void Buy(View view) {
        if (isWechatPay) {
            if (PackageUtils.isWechatInstalled()){
                Wxpay(view);
            }else {
                ToastUtil.show(getString(R.string.toast_insert_wechat));
            }
        }else {
            pay(view);
        }
    }

    //支付宝支付
    public void pay(View view) {
        // Rebuilt on each call; the method returns silently, without an order, if the user or
        // course is missing or AppUtils rejects the course id.
        alipayParams = new HashMap<>();
        User user = UserManager.getInstance().getUser();
        if (user == null || UserManager.getInstance().getUser() == null || course == null) return;
        Integer courseId = AppUtils.getCourseId();
        if (!AppUtils.isValidId(courseId)) return;
        alipayParams.put("account", user.getAccount());
        alipayParams.put("itemsId", "" + course.getId());

        alipayParams.put("courseId", "" + courseId);
        alipayParams.put("kcname", course.getKcname());
        alipayParams.put("config", course.getConfig());
        // Sends the deduction only when the box is checked, matching how payPrice was computed.
        if (cbUserXkb.isChecked()) {
            alipayParams.put("xkwMoney", "" + xkbDeduction);
        } else {
            alipayParams.put("xkwMoney", "0");
        }
        alipayParams.put("address", "" + etDesc.getText().toString().trim());
        alipayParams.put("price", "" + payPrice);
        // With no network nothing is sent and no message is shown.
        if (AppUtils.isNetworkAvailable(SureBuyCourseAct.this)) {
            ((CourseLevelPresenter) mPresenter).createAlipayOrder(alipayParams);
        }
    }

    @Override
    public void payWithAlipay(String orderInfo) {
        final String orderInfoS = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(SureBuyCourseAct.this);
                String result = payTask.pay(orderInfoS, true);
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * 隐藏软键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On any touch while a view has focus the soft keyboard is hidden; the touch is still
        // dispatched normally below, so views keep receiving it.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStop() {
        // Finishes whenever the activity stops, so a screen that fully covers it, such as
        // MineCourseAct, ends this page.
        finish();
        super.onStop();
    }

    //微信支付
    public void Wxpay(View view) {

        // wxApi is created here and later used by onWechatOrderResult, so Wxpay must run before
        // that callback.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        wxParams = new HashMap<>();
        User user = UserManager.getInstance().getUser();
        if (user != null && course != null) {
            Integer courseId = AppUtils.getCourseId();
            wxParams.put("account", user.getAccount());
            wxParams.put("itemsId", "" + course.getId());
            wxParams.put("courseId", "" + courseId);
            wxParams.put("kcname", course.getKcname());
            wxParams.put("config", course.getConfig());
            wxParams.put("xkwMoney", "" + xkbDeduction);
            wxParams.put("appTag", BaseApplication.getInstance().getString(R.string.xkw_id));
            wxParams.put("address", "" + etDesc.getText().toString().trim());
            wxParams.put("price", "" + payPrice);
            wxParams.put("userId", user.getId() + "");
            wxParams.put("xkwphone", "app");//后台区分是app还是web访问
            wxParams.put("token", AppUtils.getToken());
        }
        if (AppUtils.isNetworkAvailable(SureBuyCourseAct.this)) {
            ((CourseLevelPresenter) mPresenter).createWechatOrder(wxParams);
        }
    }

    @Override
    public void onWechatOrderResult(String jsonObject) {

        try {
            // Only a result code of 1 counts as success; its data is parsed as JSON, and a
            // "retcode" key marks a server error whose "retmsg" is shown.
            if (AppUtils.getResultCode(jsonObject) == 1) {
                String retStr = AppUtils.getResultData(jsonObject);
                JSONObject json = new JSONObject(retStr);

                if (!json.has("retcode")) {
                    // Each PayReq field is copied from the key of the same name; a missing key
                    // throws JSONException, which the catch below turns into a toast.
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    wxApi.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(SureBuyCourseAct.this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.show(getString(R.string.main_order_detail_fail));
            }
        } catch (Exception e) {
            // Any JSON error or exception from sendReq ends here as a log entry and a toast; no
            // retry is made.
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(SureBuyCourseAct.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_sure_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_sure_buy:
                // The user is fetched again so the ownership check sees the current order details.
                user = UserManager.getInstance().getUser();

                // If the course's config string occurs inside the config of the user's order
                // details, the user is asked before buying again; cancelling does nothing.
                if (user.getOrderDetial().getConfig().indexOf(course.getConfig()) != -1) {
                    new XPopup.Builder(mContext)
                            .asCustom(new DefaultDialog(mContext, new PopViewBean()
                                    .setTitle(getResources().getString(R.string.Already_bought_age))
                                    .setBtnYesName("购买")
                                    .setBtnNoName("取消"), new DefaultDialog.DialogListener() {
                                @Override
                                public void onOk() {
                                    Buy(view);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }))
                            .show();
                } else {
                    // Courses not matched by the check above go straight to payment.
                    Buy(view);
                }
                break;
        }
    }
}
