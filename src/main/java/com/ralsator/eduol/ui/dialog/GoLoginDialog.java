/*
 * Centered prompt asking the user to log in. The login button opens LoginRegisterAct from the
 * given Activity and closes the popup, while the close icon only closes it.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;

public class GoLoginDialog extends CenterPopupView {

	private TextView loginButton;
	private ImageView dismissButton;

	private Activity activity;

	public GoLoginDialog(@NonNull Context context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void initPopupContent() {
		super.initPopupContent();
		loginButton = findViewById(R.id.pop_tv_ok);
		dismissButton = findViewById(R.id.pop_img_dismiss);

		loginButton.setOnClickListener(v -> startLogin(v));

		dismissButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void startLogin(View v) {
		// The login screen is started for a result with request code 10, so the outcome returns to
		// onActivityResult of the Activity passed in, not to this popup.
		activity.startActivityForResult(new Intent(activity, LoginRegisterAct.class), 10);
		dismiss();
	}

	@Override protected int getImplLayoutId() {
		return R.layout.login_view_ppw;
	}
}
