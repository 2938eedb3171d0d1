/*
 * Shows the payment confirmation screen for a shop item. It lets the user spend part of their 学币
 * balance against the price, requires a shipping message, and starts a WeChat or Alipay payment.
 * initData reads the ShopPaymentInfo extra, wires the listeners and calls initViewInfo, which
 * fills the views and computes xkbRebateAmount and lastPrice. The checkbox listener then switches
 * lastPrice between the full and the reduced price. The pay button uses payChoose to call
 * dealWechatPay or dealAliPay, and each posts the order to the server with lastPrice as the
 * amount. Alipay's result returns through mHandler, which opens the success screen or shows a
 * toast, then finishes.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.pay.AliPayResult;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.ShopPaymentInfo;
import com.ralsator.eduol.ui.activity.shop.entity.WechatPayBean;
import com.ralsator.eduol.widget.NiceImageView;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShopPayConfirmActivity extends BaseActivity {

    @BindView(R.id.pay_confirm_back)
    ImageView mBackImage;
    @BindView(R.id.pay_confirm_title)
    TextView mTitleTv;
    @BindView(R.id.pay_confirm_detail_icon)
    NiceImageView mDetailIcon;
    @BindView(R.id.pay_confirm_detail_title)
    TextView mDetailTitle;
    @BindView(R.id.pay_confirm_detail_hint)
    TextView mDetailHint;
    @BindView(R.id.pay_confirm_detail_price)
    TextView mDetailPrice;
    @BindView(R.id.pay_confirm_detail_rebate)
    TextView mDetailRebate;
    @BindView(R.id.pay_confirm_detail_check)
    CheckBox mDetailCheckBox;
    @BindView(R.id.pay_confirm_rebate_xb)
    TextView mDetailXbRebate;
    @BindView(R.id.pay_confirm_rebate_count)
    TextView mDetailRebatePrice;
    @BindView(R.id.pay_confirm_message_input)
    EditText mMessageInput;
    @BindView(R.id.pay_confirm_pay_wechat)
    TextView mWechatPayTv;
    @BindView(R.id.pay_confirm_pay_ali)
    TextView mAliPayTv;
    @BindView(R.id.pay_confirm_last_price)
    TextView mLastPriceTv;
    @BindView(R.id.pay_confirm_paying)
    TextView mLastPayingTv;


    /**
     * Read from the "PaymentInfo" intent extra in initData; when it is null, initViewInfo closes
     * the screen, and both pay methods return early.
     */
    private ShopPaymentInfo paymentInfo;
    private int xkbRebateAmount; // 学币抵扣的金额
    private int lastPrice;  //最后的价格
    private int payChoose = 1;  //1  微信支付  2  支付宝支付
    /**
     * The Message.what value that marks an Alipay result for mHandler; handleMessage ignores any
     * other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created again on every dealWechatPay call and kept so the network callback can call sendReq
     * on it.
     */
    private IWXAPI api;

    @Override
    protected int getResViewId() {
        return R.layout.activity_shop_pay_confirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ADJUST_PAN moves the window so the focused message input stays visible above the
        // keyboard, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // May be null if the extra is missing; this is checked later in initViewInfo, not here.
        paymentInfo = (ShopPaymentInfo) getIntent().getSerializableExtra("PaymentInfo");
        mBackImage.setOnClickListener(view -> finish());

        // The two payment TextViews act as a radio pair through their selected state, and
        // payChoose always mirrors whichever one was tapped last.
        mWechatPayTv.setOnClickListener(view -> {
            payChoose = 1;
            mWechatPayTv.setSelected(true);
            mAliPayTv.setSelected(false);
        });

        mAliPayTv.setOnClickListener(view -> {
            payChoose = 2;
            mWechatPayTv.setSelected(false);
            mAliPayTv.setSelected(true);
        });

        //最后决定支付
        mLastPayingTv.setOnClickListener(view -> {

            // Only an empty shipping message is rejected; any text lets either payment path run.
            int messageLength = mMessageInput.getText().toString().length();
            if (messageLength <= 0) {
                ToastUtil.show("请填写收货信息，否则不予寄出");
                return;
            }

            if (payChoose == 1) { //微信支付
                BaseApplication.initialized = true;
                dealWechatPay();
            } else {
                dealAliPay();
            }
        });
        // Selecting WeChat at start matches the initial payChoose value of 1, so the highlighted
        // option and the chosen option agree.
        mWechatPayTv.setSelected(true);
        // Must run after paymentInfo is read above, because it relies on that field.
        initViewInfo();
    }

    /**
     * Fills the item views and sets up the coin deduction; it needs both paymentInfo and a
     * logged-in user, or the screen closes.
     */
    private void initViewInfo() {
        User user = UserManager.getInstance().getUser();
        if (paymentInfo != null && user != null) {
            mDetailTitle.setText(paymentInfo.getName());
            mDetailPrice.setText(paymentInfo.getPrice() + "");
            mDetailHint.setText(paymentInfo.getHint());

            double xbRebate = paymentInfo.getXbRebate();
            double price = paymentInfo.getPrice();
            //可抵扣的学币数额,不超过用户持有的学币
            xkbRebateAmount = (int) (xbRebate * price);
            // Worked example: a rebate ratio of 0.15 and a price of 99 give (int) 14.85 = 14; a
            // user holding 10 coins caps this at 10. The <= also covers the case where the balance
            // equals the amount.
            if (user.getXkwMoney() <= xkbRebateAmount) {
                xkbRebateAmount = user.getXkwMoney();
            }

            //最开始的价格就是未使用任何学币，点击学币将从这个价格减去
            lastPrice = paymentInfo.getPrice();
            // Both totals start at the undiscounted price, matching the unchecked checkbox.
            mLastPriceTv.setText(lastPrice + ""); //页面最终的价格
            mDetailRebatePrice.setText(lastPrice + "");  //返利之后的最终价格

            ImageLoader.loadImage(this, paymentInfo.getHeadIcon(), mDetailIcon);
            // Unchecked before the listener is attached, so this initial state does not run the
            // listener and no deduction applies until the user ticks the box.
            mDetailCheckBox.setChecked(false);
            mDetailCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) { //使用学币
                    // Continuing the example, 99 - 10 gives lastPrice 89. This is the amount both
                    // pay methods send, while the same 10 goes out as rebatePrice.
                    lastPrice = paymentInfo.getPrice() - xkbRebateAmount;
                    mDetailRebatePrice.setText(lastPrice + "");
                    mLastPriceTv.setText(lastPrice + "");
                    mDetailXbRebate.setText("学币抵扣金额" + xkbRebateAmount + "元");
                } else {
                    // Unticking restores the full price, so repeated toggling never subtracts the
                    // deduction twice.
                    lastPrice = paymentInfo.getPrice();
                    mDetailRebatePrice.setText(paymentInfo.getPrice() + "");
                    mLastPriceTv.setText(paymentInfo.getPrice() + "");
                    mDetailXbRebate.setText("学币抵扣金额0元");
                }
            });
        } else {
            // The screen closes when either the item data or the logged-in user is missing.
            ToastUtil.show("参数异常,请联系管理员...");
            finish();
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread.
     * As a result, handleMessage runs on the main thread even though the Alipay worker thread
     * sends the message.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the raw string returned by PayTask.pay; parse() must run before
                // getResultStatus is read.
                AliPayResult payResult = new AliPayResult((String) msg.obj);
                payResult.parse();
                String resultInfo = payResult.getResultStatus();
                String kcName = "";
                // The course name comes from paymentInfo first, then from the PAY_COURSE_NAME
                // value saved by the pay methods. A stored "default" or empty value becomes "".
                if (paymentInfo == null || TextUtils.isEmpty(paymentInfo.getName())) {
                    kcName = UserManager.getInstance().getString("PAY_COURSE_NAME");
                    if (!TextUtils.isEmpty(kcName) && !"default".equals(kcName)) {

                    } else {
                        kcName = "";
                    }
                } else {
                    kcName = paymentInfo.getName();
                }

                // The time saved in dealAliPay's onSuccess is used; if it is missing or "default",
                // the current time is used instead.
                String orderTime = UserManager.getInstance().getString("PAY_ORDER_TIME");
                if (TextUtils.isEmpty(orderTime) || "default".equals(orderTime)) {
                    orderTime = ListUtils.getCurrentDateTime();
                }
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    startActivity(new Intent(ShopPayConfirmActivity.this, PayResultSuccessAct.class)
                            .putExtra("kcName", kcName) //课程名称
                            .putExtra("orderTime", orderTime)
                            .putExtra("shopType", 1)
                            .putExtra("payType", "支付宝支付"));

                } else if (TextUtils.equals(resultInfo, "8000")) { //处理支付结果
                    // 判断resultStatus 为"8000"则代表支付结果确认中
                    ToastUtil.show("支付结果确认中");
                } else {

                    ToastUtil.show("支付失败");
                    // 判断resultStatus 为非"9000"则代表可能支付失败

                }
                // The screen closes for every result, including pending and failed payments.
                ShopPayConfirmActivity.this.finish();
            }
        }
    };

    /**
     * Returns silently when the user, token or item is missing. It also needs a network connection
     * and a valid certificate id before it asks the server to create the Alipay order.
     */
    public void dealAliPay() {
        User user = UserManager.getInstance().getUser();
        if (user == null || UserManager.getInstance().getToken() == null || paymentInfo == null) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this)) {

            int certId = AppUtils.getCertId();
            if (!AppUtils.isValidId(certId)) {
                ToastUtil.show("证书ID错误,请关闭页面重试...");
                return;
            }

            String mobile = user.getAccount();
            String courseItemId = "" + paymentInfo.getId();
            String courseParentId = "" + paymentInfo.getCourseId();
            String courseItemName = paymentInfo.getName();
            // The conditional mixes an int and a String, so the result is the deducted coin amount
            // as text when the box is ticked, or "0" when it is not. This matches the deduction
            // already applied to lastPrice.
            String rebatePrice = "" + (mDetailCheckBox.isChecked() ? xkbRebateAmount : "0");
            String payRemark = "" + mMessageInput.getText().toString().trim();
            String amount = "" + lastPrice;
            //保存课程名称
            UserManager.getInstance().putString("PAY_COURSE_NAME", paymentInfo.getName());

            String userId = "" + UserManager.getInstance().getUserId();

            //调用服务器端的支付宝支付
            HttpManager.getIns().getEduolServer().queryBooksAliPay(mobile,
                    paymentInfo.getOrderId(),
                    courseItemId, courseParentId, courseItemName,
                    rebatePrice, payRemark, amount, userId, new BaseResponseCallback<String>() {
                        @Override
                        public void onSuccess(final String orderInfo) {
                            // The order time is stored before payment starts, so mHandler can show
                            // it on the success screen.
                            UserManager.getInstance().putString("PAY_ORDER_TIME", ListUtils.getCurrentDateTime());

                            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                            // thread. Its result string goes back to the main thread through
                            // mHandler, tagged with SDK_PAY_FLAG.
                            new Thread(() -> {
                                Log.i("eduol", orderInfo);
                                PayTask alipay = new PayTask(ShopPayConfirmActivity.this);
                                String result = alipay.pay(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }).start();
                        }

                        @Override
                        public void onFailure(final String msg, int code) {
                            // A server failure only shows a toast and leaves the screen open, so
                            // the user can try again.
                            ToastUtil.show(ShopPayConfirmActivity.this.getString(R.string.main_order_detail_failss));
                            Log.d("TAG", code + "onFailure: " + msg);
                        }
                    });
        } else {
            ToastUtil.show(getString(R.string.not_connect));
        }
    }

    /**
     * 使用微信支付
     */
    public void dealWechatPay() {
        // The API object is created and registered before the user check, on every call, so it is
        // ready when onSuccess calls sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID"); //微信开放平台申请到应用ID

        User user = UserManager.getInstance().getUser();
        // Unlike the Alipay path, there is no token or certificate-id check here, and a missing
        // user shows a toast instead of returning silently.
        if (user == null || paymentInfo == null) {
            ToastUtil.show("未知错误");
            return;
        }
        if (AppUtils.isNetworkAvailable(this)) {
            String mobile = user.getAccount();
            String courseItemId = "" + paymentInfo.getId();
            String courseParentId = "" + paymentInfo.getCourseId();
            String courseItemName = paymentInfo.getName();
            String rebatePrice = "" + (mDetailCheckBox.isChecked() ? xkbRebateAmount : "0");
            // The app tag is read from the xkw_id string resource and is sent only with the WeChat
            // order request.
            String appTag = BaseApplication.getInstance().getString(R.string.xkw_id);
            String payRemark = "" + mMessageInput.getText().toString().trim();
            String amount = "" + lastPrice;
            String userId = "" + user.getId();
            //保存课程名称
            UserManager.getInstance().putString("PAY_COURSE_NAME", paymentInfo.getName());


            HttpManager.getIns().getEduolServer().queryBooksWechatPay(
                    mobile,
                    paymentInfo.getOrderId(),
                    courseItemId, courseParentId, courseItemName,
                    rebatePrice, appTag, payRemark, amount, userId, new BaseResponseCallback<WechatPayBean>() {
                        @Override
                        public void onSuccess(WechatPayBean wechatPayBean) {
                            // The server's prepay fields are copied into the PayReq, and sendReq
                            // hands the request to WeChat. No payment result is handled in this
                            // class.
                            if (wechatPayBean != null) { //正常
                                UserManager.getInstance().putString("PAY_ORDER_TIME", ListUtils.getCurrentDateTime());

                                PayReq request = new PayReq();
                                request.appId = wechatPayBean.getAppid();
                                request.partnerId = wechatPayBean.getPartnerid();
                                request.prepayId = wechatPayBean.getPrepayid();
                                request.nonceStr = wechatPayBean.getNoncestr();
                                request.timeStamp = wechatPayBean.getTimestamp();
                                request.packageValue = wechatPayBean.getPackageName();
                                request.sign = wechatPayBean.getSign();
                                request.extData = "app data";
                                api.sendReq(request);
                            } else {
                                // A null body goes through onFailure with code 0, so the user sees
                                // the same kind of toast as for a server error.
                                onFailure("参数异常,请稍后重试...", 0);
                            }

                        }

                        @Override
                        public void onFailure(final String msg, int code) {
                            ToastUtil.show(msg);
                        }
                    });

        } else {
            ToastUtil.show(getString(R.string.not_connect));
        }
    }

    /**
     * 触摸屏幕时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any touch hides the keyboard when a view has focus; HIDE_NOT_ALWAYS leaves it showing if
        // it was opened explicitly by the user.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The event is still dispatched, so taps on buttons and the checkbox keep working after
        // the keyboard is hidden.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected BasePresenter getPresenter() {
        // The screen uses no presenter.
        return null;
    }

    @Override
    protected void onStop() {
        // The activity finishes on every stop. Once another activity such as PayResultSuccessAct
        // covers it, the screen is gone, and pressing back does not return here.
        finish();
        super.onStop();
    }
}
