/*
 * Receives WeChat payment results, shows the outcome and, on success, opens PayResultSuccessAct
 * with the course name and order time that were stored through UserManager. onCreate builds its
 * own IWXAPI and passes the launching intent to it, and onNewIntent does the same for later
 * intents; both lead to onResp. The layout's back button and result text are the only other state.
 */
package com.ralsator.eduol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.ui.activity.shop.PayResultSuccessAct;
import com.ralsator.eduol.util.DateUtil;
import com.ralsator.eduol.util.user.UserManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	IWXAPI api;

	View backButton;
	TextView resultText;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout supplies the back button and the result text used in onResp.
		setContentView(R.layout.item_wxpay);

		backButton = findViewById(R.id.wxpay_back);
		resultText = (TextView) findViewById(R.id.wxpay_txt);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override public void onReq(BaseReq req) {
	}

	@Override public void onResp(final BaseResp resp) {

		// Only payment responses are handled; a response of any other type leaves the activity
		// open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			String courseName = "";
			String kcName = UserManager.getInstance().getString("PAY_COURSE_NAME");
			// A stored value of "default" counts as empty, so the course name stays blank.
			if (!TextUtils.isEmpty(kcName) && !"default".equals(kcName)) {
				courseName = kcName;
			}
			String orderTime = UserManager.getInstance().getString("PAY_ORDER_TIME");
			if (TextUtils.isEmpty(orderTime) || "default".equals(orderTime)) {
				// A missing order time falls back to the current time from DateUtil.
				orderTime = DateUtil.getCurrentTime();
			}
			if (resp.errCode == 0) {
				ToastUtil.show(getString(R.string.mian_pay_success));
				resultText.setText(getString(R.string.mian_pay_success));
				// BaseApplication.initialized is read and cleared here, so only the first success
				// after it is set passes shopType 1; later successes pass 0.
				if (BaseApplication.initialized) {
					BaseApplication.initialized = false;
					startActivity(new Intent(this, PayResultSuccessAct.class).putExtra("kcName", courseName).putExtra("orderTime", orderTime).putExtra("shopType", 1)
							.putExtra("payType", "微信支付"));
				} else {
					startActivity(new Intent(this, PayResultSuccessAct.class).putExtra("kcName", courseName).putExtra("orderTime", orderTime).putExtra("shopType", 0)
							.putExtra("payType", "微信支付"));
				}
			} else if (resp.errCode == -2) {
				resultText.setText("暂时不支付！");
				Toast.makeText(this, "取消支付！", Toast.LENGTH_SHORT).show();
			}
			// Every payment response ends the activity, the success case included, right after the
			// result screen is started.
			finish();
		}
	}

}
