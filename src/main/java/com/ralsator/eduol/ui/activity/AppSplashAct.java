/*
 * Shows the launch screen, holds the first run behind a privacy dialog, then after two seconds
 * routes to course selection or the main screen. onCreate loads course data and calls
 * showPrivacyDialog. Agreeing, or an already set first-open flag, leads to proceedAfterPrivacy,
 * which on a first run stores the WIFI preference and picks a default course before
 * navigateAfterDelay. The runnable posted on mHandler does the routing and finishes the splash,
 * and onDestroy drops it if the activity goes first.
 */
package com.ralsator.eduol.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.githang.statusbar.StatusBarCompat;
import com.greendao.manager.CourseDataManager;
import com.lxj.xpopup.XPopup;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseChildAct;
import com.ralsator.eduol.ui.dialog.PrivateDialog;
import com.ralsator.eduol.util.AgreementUtil;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AppSplashAct extends FragmentActivity implements CancelAdapt {

    /**
     * Holds the one pending navigation runnable so onDestroy can remove it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        AppUtils.loadCourseData(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending post stops the delayed runnable from starting another screen
        // after this one is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showPrivacyDialog() {
        // An unset first-open flag means this path has not been completed yet. The dialog ignores
        // back presses and outside touches, so the only ways out are agreeing or finishing the
        // activity.
        if (UserManager.getInstance().getFirstOpen() == null) {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PrivateDialog(this, this, new PrivateDialog.ActionListener() {
                        @Override
                        public void onConfirm() {
                            AgreementUtil.onAgreed();
                            proceedAfterPrivacy();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }))
                    .show();
        } else {
            proceedAfterPrivacy();
        }
    }

    @SuppressLint("CheckResult")
    private void proceedAfterPrivacy() {
        // First-launch setup runs only while the flag is unset, and storing "false" first makes
        // later launches go straight to navigation.
        if (UserManager.getInstance().getFirstOpen() == null) {
            UserManager.getInstance().setFirstOpen("false");
            onFirstLaunch();
        } else {
            navigateAfterDelay();
        }
    }

    private void onFirstLaunch() {
        PreferenceUtils.putBoolean(this, "WIFI", true);
        selectDefaultCourse();
        navigateAfterDelay();
    }

    private void navigateAfterDelay() {
        if (UserManager.getInstance().getLaunchFlag() == null) {
            UserManager.getInstance().setLaunchFlag("false");
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default course is tried again in case it could not be chosen earlier. With
                // no course, or a course but no level, the child course selection opens; otherwise
                // the main screen gets the course as oneSelectCouseid.
                if (UserManager.getInstance().getSelectedCourse() == null) {
                    selectDefaultCourse();
                }
                if (UserManager.getInstance().getSelectedCourse() != null) {
                    if (UserManager.getInstance().getCourseLevel() == null) {
                        startActivity(new Intent(AppSplashAct.this, HomeSelectCouseChildAct.class));
                    } else {
                        startActivity(new Intent(AppSplashAct.this, HomeMainAct.class).putExtra("oneSelectCouseid", UserManager.getInstance().getSelectedCourse()));
                    }
                } else {
                    startActivity(new Intent(AppSplashAct.this, HomeSelectCouseChildAct.class));
                }
                finish();
            }
        }, 2000);

    }

    /**
     * Picks the first course whose trimmed id string equals the xkw_id resource and returns at
     * once. With a null list or no match nothing changes. Each course in the list needs a non-null
     * id for the comparison.
     */
    private void selectDefaultCourse() {
        List<Course> couserList = UserManager.getInstance().getCourseList();
        if (couserList != null) {
            for (Course course : couserList) {
                if ((BaseApplication.getInstance().getString(R.string.xkw_id)).equals(course.getId().toString().trim())) {
                    UserManager.getInstance().setSelectedCourse(course);
                    // Course data is loaded only when no level is stored yet and the configured id
                    // is not "0".
                    if (UserManager.getInstance().getCourseLevel() == null && !"0".equals(BaseApplication.getInstance().getString(R.string.xkw_id)) && UserManager.getInstance().getSelectedCourse() != null) {
                        CourseDataManager.getInstance().loadCourseData(this, UserManager.getInstance().getSelectedCourse().getId(), false);
                    }
                    return;
                }
            }
        }
    }
}
