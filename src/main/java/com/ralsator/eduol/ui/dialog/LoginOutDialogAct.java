/*
 * Activity shown as a dialog with two ways out. The ok button applies the one-key login theme,
 * opens LoginRegisterAct and closes only this activity. The close icon and the back key finish
 * every activity tracked by ActivityStackManager and restart HomeMainAct. When it is created, it
 * posts a MessageEvent on the default EventBus.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.manager.ActivityStackManager;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.util.login.LoginConfigUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * CancelAdapt excludes this activity from AutoSize screen adaptation.
 */
public class LoginOutDialogAct extends BaseActivity implements CancelAdapt {


	@BindView(R.id.pop_img_header)
	ImageView popImgHeader;
	@BindView(R.id.pop_tv_title)
	TextView popTvTitle;
	@BindView(R.id.pop_img_dismiss)
	ImageView popImgDismiss;
	@BindView(R.id.pop_tv_ok)
	TextView popTvOk;

	public static Intent createIntent(Context context, int ori) {
		Intent intent = new Intent(context, LoginOutDialogAct.class);
		// The int passed in is stored under the key "land".
		intent.putExtra("land", ori);
		return intent;
	}

	@Override protected void initData(Bundle savedInstanceState) {
		EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
	}

	private void setCutoutMode() {
		// Display cutout mode exists only from Android P, so older versions leave the window
		// unchanged. SHORT_EDGES lets the window lay out into cutouts on the short edges.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@OnClick({R.id.pop_tv_ok, R.id.pop_img_dismiss})
	public void onViewClicked(View view) {
		int i = view.getId();
		if (i == R.id.pop_img_dismiss) {
			logoutAndGoHome();
		} else if (i == R.id.pop_tv_ok) {
			OneKeyLoginManager.getInstance().setAuthThemeConfig(LoginConfigUtils.getUiConfig(mContext));
			mContext.startActivity(new Intent(mContext, LoginRegisterAct.class));
			finish();
		}
	}

	@Override protected int getResViewId() {
		return R.layout.another_login_view_ppw;
	}

	/**
	 * The default back handling finishes this activity first; then the whole tracked stack is
	 * cleared and the home screen is started.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();
		logoutAndGoHome();
	}

	private void logoutAndGoHome() {
		ActivityStackManager.getInstance().finishAllActivity();
		Intent intent = new Intent(mContext, HomeMainAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}
}
