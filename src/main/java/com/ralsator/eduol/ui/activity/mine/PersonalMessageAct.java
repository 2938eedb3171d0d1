/*
 * Shows the user's nickname, QQ and avatar and lets the first two be edited through a popup.
 * initData sets the screen title and calls loadUserInfo, which reads the current user from
 * UserManager and fills the views. Each edit row opens an EditInfoPopup whose update callback
 * calls loadUserInfo again, so the screen shows the saved value. No presenter is used.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.dialog.EditInfoPopup;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;
import com.ralsator.eduol.util.img.ImageOptions;

import org.greenrobot.eventbus.EventBus;

public class PersonalMessageAct extends BaseActivity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;

    @BindView(R.id.personal_user_phone)
    RoundImageView personal_user_phone;

    @BindView(R.id.personal_msg_update_name)
    TextView personal_msg_update_name;

    @BindView(R.id.personal_msg_update_qq)
    TextView personal_msg_update_qq;
    /**
     * Re-read from UserManager on each loadUserInfo call rather than kept in sync in between.
     */
    private User user;

    @Override
    protected int getResViewId() {
        return R.layout.personal_message_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        main_top_title.setText(BaseApplication.getInstance().getString(R.string.personal_user_message));
        loadUserInfo();
    }

    /**
     * The two edit rows follow the same flow and differ only in the popup's third argument: 0 for
     * the name row and 1 for the QQ row. Each popup is anchored below personal_parent. Other ids
     * are ignored.
     */
    @OnClick({R.id.main_top_back, R.id.personal_Update_name_re, R.id.personal_Update_qq_re})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.personal_Update_name_re:
                EditInfoPopup dialog = new EditInfoPopup(PersonalMessageAct.this, null, 0);
                dialog.setOnUpdateListener(new EditInfoPopup.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        loadUserInfo();
                    }
                });
                dialog.showAsDropDown(findViewById(R.id.personal_parent));
                break;
            case R.id.personal_Update_qq_re:
                EditInfoPopup dialog1 = new EditInfoPopup(PersonalMessageAct.this, null, 1);
                dialog1.setOnUpdateListener(new EditInfoPopup.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        loadUserInfo();
                    }
                });
                dialog1.showAsDropDown(findViewById(R.id.personal_parent));
                break;
        }
    }

    /**
     * 加载信息
     */
    private void loadUserInfo() {
        // With no user, nothing is updated and no event is posted.
        user = UserManager.getInstance().getUser();
        if (user != null) {
            // A null nickname or QQ shows the placeholder string instead.
            personal_msg_update_name.setText(user.getNickName() != null ?
                    user.getNickName() : BaseApplication.getInstance().getString(R.string.question_msg_no_data));

            personal_msg_update_qq.setText(user.getQq() != null ?
                    user.getQq() : BaseApplication.getInstance().getString(R.string.question_msg_no_data));
            // The avatar address is a fixed base prefix joined with the user's small image path.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("http://images.example/" + user.getSmalImageUrl(), personal_user_phone, new ImageOptions().build());
            // Posted on every load that finds a user, including the first one from initData, not
            // only after an edit.
            EventBus.getDefault().post(new MessageEvent("CHANGE_NICK_NAME"));
        }

    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }
}
