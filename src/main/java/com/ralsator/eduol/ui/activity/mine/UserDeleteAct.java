/*
 * Screen where the signed-in user asks to delete their account. A click on the submit card opens a
 * confirmation popup. Confirming sends the current user id to LoginPresenter.deleteAccount, which
 * answers through onDeleteSuccess or onDeleteFailed. On success it clears the stored user, posts a
 * MessageEvent, and closes both the settings activity and this one.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.manager.ActivityStackManager;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.LoginPresenter;
import com.ralsator.eduol.mvp.view.LoginView;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.dialog.UserDeletePop;
import com.ralsator.eduol.util.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UserDeleteAct extends BaseActivity implements LoginView {
    @BindView(R.id.main_top_back)
    TextView mainTopBack;
    @BindView(R.id.main_top_title)
    TextView mainTopTitle;
    @BindView(R.id.main_top_advisory)
    TextView mainTopAdvisory;
    @BindView(R.id.main_top)
    LinearLayout mainTop;
    @BindView(R.id.tv_user_delete_word)
    TextView tvUserDeleteWord;
    @BindView(R.id.cv_submit)
    CardView cvSubmit;

    @Override
    protected BasePresenter getPresenter() {
        // Builds a new LoginPresenter on each call. requestDelete casts mPresenter back to
        // LoginPresenter, so this must keep returning that type.
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.user_delete_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        mainTopTitle.setText("账号注销");
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @OnClick({R.id.cv_submit, R.id.main_top_back, R.id.tv_user_delete_word})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_submit:
                // The delete request is sent only from the popup's confirm callback, never
                // directly on this click.
                new XPopup.Builder(mContext)
                        .asCustom(new UserDeletePop(mContext, this::confirmDelete))
                        .show();
                break;
            case R.id.main_top_back:
                finish();
                break;
            case R.id.tv_user_delete_word:
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", "http://www.app.example/apphtml/zxxz.html"));
                break;
        }
    }

    private void confirmDelete() {
        requestDelete();
    }

    private void requestDelete() {
        Map<String, String> map = new HashMap<>();
        // Concatenation turns the user id into its text form, since the map holds only strings.
        map.put("id", "" + UserManager.getInstance().getUserId());
        ((LoginPresenter) mPresenter).deleteAccount(map);
    }

    @Override
    public void onDeleteSuccess(Object s) {
        ToastUtil.show("您已成功注销账户");
        // Saves a null user, so the local sign-in record is gone before the event is posted and
        // the screens close.
        UserManager.getInstance().saveUser(null);
        EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
        // Also closes the PersonalSettingAct instance on the activity stack, so going back does
        // not land on settings for the deleted account.
        ActivityStackManager.getInstance().finishActivity(PersonalSettingAct.class);
        finish();
    }

    @Override
    public void onDeleteFailed(String msg, int msgCode) {
        // The msg and msgCode values are ignored, and the user always sees the same retry message.
        showToast("注销失败，请重试");
    }
}
