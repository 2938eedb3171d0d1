/*
 * Shows the result of a WeChat payment. onCreate inflates a small result screen, creates its own
 * API object and passes it the launch intent, with this activity as the handler. onResp then reads
 * the stored course name and order time. On success it opens PayResultSuccessAct, on cancel it
 * shows a cancel message, and it finishes after every payment response.
 */
package com.bradador.eduol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.eduol.R;
import com.bradador.eduol.base.BaseApplication;
import com.bradador.eduol.ui.activity.shop.PayResultSuccessAct;
import com.bradador.eduol.util.StringUtils;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.taltevan.base.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI api;
    /**
     * The app id used to create the API object in onCreate.
     */
    public static final String WECHATID = "YOUR_WECHAT_APP_ID";

    View wxpay_back;
    TextView wxpay_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_wxpay);

        wxpay_back = (View) findViewById(R.id.wxpay_back);
        wxpay_txt = (TextView) findViewById(R.id.wxpay_txt);

        wxpay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXPayEntryActivity.this.finish();
            }
        });

        api = WXAPIFactory.createWXAPI(this, WECHATID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike onCreate, this passes the new intent directly. The setIntent call keeps
        // getIntent() consistent for any later reads.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Responses of any other command type are ignored and leave the screen open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String couname = "";
            String couname_1 = LocalDataUtils.getInstance().getValueForApplication("PAY_COURSE_NAME");
            // An empty value or the literal "default" counts as no stored name, which gives an
            // empty course name.
            if (!TextUtils.isEmpty(couname_1) && !"default".equals(couname_1)) {
                couname = couname_1;
            } else {
                couname = "";
            }
            String time = "";
            String time_1 = LocalDataUtils.getInstance().getValueForApplication("PAY_ORDER_TIME");
            if (!TextUtils.isEmpty(time_1) && !"default".equals(time_1)) {
                time = time_1;
            } else {
                // Without a stored order time, the current time is shown instead.
                time = StringUtils.getCurrentTime();
            }
            if (baseResp.errCode == 0) {

                ToastUtils.showShort(getString(R.string.mian_pay_success));
                wxpay_txt.setText(getString(R.string.mian_pay_success));

                // The flag is cleared as soon as it is seen. Only the first success after it was
                // set reports shopType 1; later successes report 0.
                if (BaseApplication.WECHAT_FLAG) {

                    BaseApplication.WECHAT_FLAG = false;
                    startActivity(new Intent(this,
                            PayResultSuccessAct.class).putExtra("kcName", couname).putExtra(
                            "orderTime", time).putExtra("shopType", 1).putExtra(
                            "payType", "微信支付"));

                } else {

                    startActivity(new Intent(this,
                            PayResultSuccessAct.class).putExtra("kcName", couname).putExtra(
                            "orderTime", time).putExtra("shopType", 0).putExtra(
                            "payType", "微信支付"));

                }


            } else if (baseResp.errCode == -2) {

                // Code -2 shows the cancel text and toast; any other non-zero code shows nothing
                // before finishing.
                wxpay_txt.setText("暂时不支付！");
                Toast.makeText(this, "取消支付！", Toast.LENGTH_SHORT).show();

            }

            // Runs for every payment response, so this screen closes even after a success and
            // leaves PayResultSuccessAct on top.
            finish();
        }

    }

}
