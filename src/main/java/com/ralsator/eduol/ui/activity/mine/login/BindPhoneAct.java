/*
 * First step of binding a phone number. It takes openId and unionid from the intent and asks
 * LoginPresenter for a login key at startup. When the entry is valid, it passes the phone number
 * and both ids on to BindPhoneVCodeAct. The key arrives separately in onTokenReceived, which
 * stores the public key and encrypted token in fields and in UserManager's cache.
 */
package com.ralsator.eduol.ui.activity.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.LoginPresenter;
import com.ralsator.eduol.mvp.view.LoginView;
import com.ralsator.eduol.entity.BaseLoginBean;
import com.ralsator.eduol.util.user.UserManager;

//绑定手机号
public class BindPhoneAct extends BaseActivity implements LoginView {
    @BindView(R.id.vHeader)
    View vHeader;
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_bind_phone_toast)
    TextView tvBindPhoneToast;
    @BindView(R.id.et_phone_or_vcode)
    EditText etPhoneOrVcode;
    @BindView(R.id.ll_login_vcode)
    LinearLayout llLoginVcode;
    @BindView(R.id.ll_login_vcode_line)
    LinearLayout llLoginVcodeLine;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    /**
     * Copied from the launching intent and forwarded unchanged. Either one is null if the caller
     * left it out.
     */
    private String openId;
    private String unionId;
    private String encryptToken;
    private String publicKey;


    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.bind_phone_act;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        openId = getIntent().getStringExtra("openId");
        // The key for unionId is lowercase unionid, both here and when it is forwarded.
        unionId = getIntent().getStringExtra("unionid");
        ((LoginPresenter) mPresenter).requestLoginKey();
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onTokenReceived(BaseLoginBean bean) {
        // A null bean leaves the earlier fields and cache entries untouched.
        if (bean != null) {
            encryptToken = bean.encryptToken;
            publicKey = bean.publicKey;
            UserManager.getInstance().cache.put("publicKey", publicKey);
            UserManager.getInstance().cache.put("encryptToken", encryptToken);
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_login:
                // Only the length is checked, not the content. A 10-character entry shows the
                // toast and stays on this screen.
                if (etPhoneOrVcode.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The phone text is read again after validation and forwarded with both ids, under
                // the same keys this screen received them.
                startActivity(new Intent(mContext, BindPhoneVCodeAct.class).putExtra("phone", etPhoneOrVcode.getText().toString())
                        .putExtra("openId", openId).putExtra("unionid", unionId));
                break;
        }
    }
}
