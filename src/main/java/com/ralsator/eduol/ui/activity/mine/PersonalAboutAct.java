/*
 * About screen: it sets the title, shows a version label built from the installed package's
 * versionName, and handles three clicks. These close the screen, open the official site in
 * whatever app handles a view intent, or show the public-account dialog. It has no presenter.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.dialog.WechatDialog;

/**
 * 关于我们
 */

public class PersonalAboutAct extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView topname;
    @BindView(R.id.copyright_number)
    TextView copyrightnumber;

    /**
     * Returning null means this screen runs without a presenter.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.about_us_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        topname.setText(getString(R.string.personal_about));
        // The version label is a localized prefix followed by versionName. If the package lookup
        // fails, the label keeps its layout text.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getApplication().getPackageName(), 0);
            String nummber = getString(R.string.about_version_number) + info.versionName;
            copyrightnumber.setText(nummber);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    @OnClick({R.id.img_finish, R.id.about_official, R.id.about_public})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish: {
                finish();
            }
            break;
            case R.id.about_official: { //点击官网
                // An ACTION_VIEW intent with a web URI leaves the choice of app to the system.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "http://www.official-site.example";
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);

            }
            break;
            case R.id.about_public: { //点击公众号
                // WechatDialog type 2 is given an extra text string, unlike the type 1 dialog on
                // the score screen.
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(this, 2, getString(R.string.main_get_get_xkb_more)))
                        .show();
            }
            break;
        }
    }
}
