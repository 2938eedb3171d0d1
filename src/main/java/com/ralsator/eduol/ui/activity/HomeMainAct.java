/*
 * Hosts the four-tab home screen and the work around it: permission prompts, silent re-login,
 * location, city and course labels, a one-time course popup and double-back exit. initData runs
 * once in a fixed order: permissions, popup, pager and tabs, course label, user and location
 * helper, then refreshData, which needs the helper to exist already. Other screens report back
 * through EventBus events handled in MainEvent, and through onActivityResult. That method sends
 * location results to LocationHelper and otherwise may show the course popup. The fragment
 * positions fixed in createFragments are relied on by onPageSelected, MainEvent and the
 * SELECT_MY_COURSE jump.
 */
package com.ralsator.eduol.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseAct;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseChildAct;
import com.ralsator.eduol.ui.activity.home.city.CitySelectAct;
import com.ralsator.eduol.ui.activity.home.fragment.HomeCourseFragment;
import com.ralsator.eduol.ui.activity.live.HomeLiveFragment;
import com.ralsator.eduol.ui.activity.mine.MineFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.TestbankFragment;
import com.ralsator.eduol.ui.adapter.home.HomeFragmentAdapter;
import com.ralsator.eduol.ui.dialog.CoursePopup;
import com.ralsator.eduol.ui.dialog.PremissionDialog;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.helper.LocationHelper;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.storage.StorageUtil;
import com.ralsator.eduol.widget.group.NoScrollViewPager;
import com.ralsator.eduol.widget.pedant.iconbottomtab.viewpagerindicator.IconTabPageIndicator;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainAct extends BaseActivity {

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;

    @BindView(R.id.indexall_topbg)
    View indexall_topbgview;

    @BindView(R.id.view_line_top)
    View view_line_top;

    @BindView(R.id.indexall_switch)
    TextView indexall_switch;

    @BindView(R.id.bottom_navigation_bar)
    IconTabPageIndicator bottom_navigation_bar;

    private HomeFragmentAdapter fragmentAdapter;
    private List<BaseLazyFragment> fragments;

    private LocationHelper locationHelper;
    private CountDownTimer locationTimer;
    private CoursePopup coursePopup;

    /**
     * Read from UserManager in initData and on each non-location activity result. Non-null counts
     * as logged in for refreshData and for the popup check.
     */
    private User currentUser;

    /**
     * Text shown in the first-run permission dialog, explaining why location and storage access
     * are asked for.
     */
    private String permissionNotice = "1、人力资源师学考网想访问您的位置，为您提供当前省份的课程、资讯及考试内容。\n" +
            "2、人力资源师学考网想获取您的存储权限，为您提供应用内更新服务。\n";

    private List<String> permissionList = new ArrayList<>();

    /**
     * Requested together; RxPermissions reports true only when all four are granted.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    protected int getResViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PreferenceUtils.putBoolean(mContext, "SELECT_COUSER_ID_ZK", true);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Order matters here: locationHelper must exist before refreshData runs, and coursePopup
        // before any activity result tries to show it.
        requestPermissions();
        initCoursePopup();
        setupViewPager();
        indexall_switch.setText(getString(R.string.course_name));

        currentUser = UserManager.getInstance().getUser();
        locationHelper = new LocationHelper(this, false);
        refreshData();
    }

    private void initCoursePopup() {
        coursePopup = new CoursePopup(this);
    }

    /**
     * One handler serves six ids. The first two open the same dialog, and the next three share the
     * course switch.
     */
    @OnClick({R.id.indexall_zx, R.id.now_wx, R.id.ll_switch, R.id.tv_location, R.id.indexall_switch, R.id.indexall_cousename})
    public void Clicked(View v) {
        switch (v.getId()) {
            case R.id.indexall_zx:
            case R.id.now_wx:
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(HomeMainAct.this, 1))
                        .show();
                break;
            case R.id.indexall_cousename:
            case R.id.indexall_switch:
            case R.id.ll_switch:
                // Without a course or a level the user starts from the top-level course list. With
                // both, the child list opens with the current course passed as oneSelectCouseid.
                if (UserManager.getInstance().getSelectedCourse() == null || UserManager.getInstance().getCourseLevel() == null) {
                    startActivity(new Intent(this, HomeSelectCouseAct.class));
                } else {
                    startActivity(new Intent(this, HomeSelectCouseChildAct.class).putExtra("oneSelectCouseid", UserManager.getInstance().getSelectedCourse()));
                }
                break;
            case R.id.tv_location:
                startActivity(new Intent(mContext, CitySelectAct.class));
                break;
        }
    }

    public void setupViewPager() {
        // Swiping is disabled, so pages change only through the bottom bar or setCurrentItem.
        view_pager.setNoScroll(true);
        fragments = createFragments();
        fragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentAdapter);
        // A limit of 3 with four pages keeps every fragment alive, whichever tab is shown.
        view_pager.setOffscreenPageLimit(3);
        bottom_navigation_bar.setViewPager(view_pager);
        view_pager.addOnPageChangeListener(pageChangeListener);

        String localcity = PreferenceUtils.getString(mContext, "selectedcity");
        // With no saved city the label falls back to a fixed province name.
        if (ListUtils.isEmpty(localcity)) {
            localcity = "浙江";
        }
        tv_location.setText(localcity);
    }

    private List<BaseLazyFragment> createFragments() {
        List<BaseLazyFragment> fragments = new ArrayList<>();

        HomeCourseFragment homeCourseFragment = new HomeCourseFragment();
        homeCourseFragment.setTitle("首页");
        homeCourseFragment.setIconId(R.drawable.rb_one_btn_selector);

        HomeLiveFragment homeLiveFragment = new HomeLiveFragment();
        homeLiveFragment.setTitle("直播");
        homeLiveFragment.setIconId(R.drawable.rb_five_btn_selector);

        TestbankFragment testBankFragment = new TestbankFragment();
        testBankFragment.setTitle("题库");
        testBankFragment.setIconId(R.drawable.rb_three_btn_selector);

        MineFragment mineFragment = new MineFragment();
        mineFragment.setTitle("我的");
        mineFragment.setIconId(R.drawable.rb_four_btn_selector);

        // The add order sets positions 0 to 3. onPageSelected and MainEvent depend on them, so
        // reordering here breaks their casts and visibility cases.
        fragments.add(homeCourseFragment);
        fragments.add(homeLiveFragment);
        fragments.add(testBankFragment);
        fragments.add(mineFragment);
        return fragments;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the last tab, position 3, hides the top bar and its divider; the first three
            // show them.
            switch (position) {
                case 0:
                case 1:
                case 2:
                    indexall_topbgview.setVisibility(View.VISIBLE);
                    view_line_top.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    indexall_topbgview.setVisibility(View.GONE);
                    view_line_top.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public void refreshData() {
        // Re-login runs when a user is held in memory or a saved login exists, and the retry
        // listener does nothing. Location lookup starts whenever the helper exists.
        if ((currentUser != null) || AppUtils.hasLoginRecord(this)) {
            AppUtils.reLogin(this, new RetryListener() {
                @Override
                public void onRetry() {
                }
            });
        }
        if (locationHelper != null) {
            locationHelper.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // LocationHelper.REQUEST_CODE goes only to the location helper. It skips fragment dispatch,
        // super and UMShareAPI.
        if (requestCode == LocationHelper.REQUEST_CODE) {
            if (locationHelper != null) {
                locationHelper.onResult();
            }
        } else {
            currentUser = UserManager.getInstance().getUser();

            // Only a logged-in user whose shown-flag is unset gets the popup. The 1000 ms timer
            // with a 600 ms tick calls onFinish once after a second. If onPause cancels it, the
            // flag stays unset and a later result can try again.
            if ((currentUser != null) && (UserManager.getInstance().getCoursePopupShown() == null) && (coursePopup != null)) {
                locationTimer = new CountDownTimer(1000l, 600l) {
                    public void onTick(long millisUntilFinished) { }

                    public void onFinish() {
                        // Nothing is shown into a closing window, and the flag is set only when
                        // the popup was actually shown.
                        if (!isFinishing()) {
                            coursePopup.showAsDropDown(indexall_topbgview);
                            UserManager.getInstance().setCoursePopupShown("true");
                        }
                    }
                }.start();
            }

            // super hands a fragment's result to the fragment that asked for it, nested ones included.
            super.onActivityResult(requestCode, responseCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, responseCode, data);
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    long lastBackPressTime = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a hint at 10000 ms and a second press at 11500 gives 1500, which is not
            // over 2000, so the app exits. A press at 12500 instead gives 2500 and only shows the
            // hint again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(getString(R.string.main_out));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (FileDownloader.getImpl().isServiceConnected()) { // 退出前处理下载服务
                    FileDownloader.getImpl().pauseAll();
                    FileDownloader.getImpl().unBindService();
                }
                finish();
                // Downloads are paused and the service unbound first, because System.exit ends the
                // process right after.
                System.exit(0);
            }
            // Back key-down events are consumed in both branches, so the base class never receives
            // them.
            return true;
        }
        return super.dispatchKeyEvent(event); // 继续传递该事件
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        final long refusePermissionTime = SPUtils.getInstance().getLong("refusePermissionTime");
        final long millisSinceRefusal = (System.currentTimeMillis() - refusePermissionTime);
        // Counts whole hours since the last refusal, truncated: 47 h 59 min counts as 47 and still
        // skips the request.
        long interval = millisSinceRefusal / 1000 / 60 / 60;
        // Within 48 hours of a refusal, neither a prompt nor a system request is made.
        if (48 > interval) {
            return;
        } else {
            // The first time, an explanatory dialog comes before the system request. It cannot be
            // dismissed by back or by an outside touch.
            if (ListUtils.isEmpty(SPUtils.getInstance().getString("mainPermissions"))) {
                new XPopup.Builder(HomeMainAct.this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new PremissionDialog(this, HomeMainAct.this, permissionNotice, new PremissionDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new RxPermissions(HomeMainAct.this)
                                        .request(requiredPermissions)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean has) throws Exception {
                                                // Stored on any outcome, so later launches skip the
                                                // dialog and ask directly.
                                                SPUtils.getInstance().put("mainPermissions", "true");
                                                if (!has) {
                                                    // Recording the refusal time starts the 48-hour
                                                    // quiet period checked above.
                                                    SPUtils.getInstance().put("refusePermissionTime", System.currentTimeMillis());
                                                    showToast("没有存储权限，可能会导致程序出现异常！");
                                                } else {
                                                    // Storage setup runs only after all permissions are
                                                    // granted.
                                                    StorageUtil.init(HomeMainAct.this);
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // 忽略权限请求错误
                                            }
                                        });
                            }
                        }))
                        .show();
            } else {
                // Handled the same way as the dialog path, except mainPermissions is not stored
                // again, since it is already set.
                new RxPermissions(this)
                        .request(requiredPermissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean hasPermission) throws Exception {
                                if (!hasPermission) {
                                    SPUtils.getInstance().put("refusePermissionTime", System.currentTimeMillis());
                                    showToast("没有存储权限，可能会导致程序出现异常！");
                                } else {
                                    StorageUtil.init(HomeMainAct.this);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 忽略权限请求错误
                            }
                        });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MessageEvent messageEvent) {
        HomeLiveFragment homeLiveFragment = null;
        TestbankFragment homeV8Fragment = null;
        HomeCourseFragment homeHomeFragment = null;
        // A selectCourse event needs a selected course in UserManager. Its name becomes the switch
        // label, then the home and live tabs reload.
        if (messageEvent.getEventType().equals("selectCourse")) {
            Course selectcouse = UserManager.getInstance().getSelectedCourse();
            indexall_switch.setText(selectcouse.getName() + "");
            if (UserManager.getInstance().getCourseLevel() != null) {
                indexall_switch.setText(indexall_switch.getText().toString());
            }
            // Fragments are cast by position, so this relies on the order built in
            // createFragments.
            if (fragments != null && fragments.size() > 0) {
                if (fragments.get(0) != null) {
                    homeHomeFragment = (HomeCourseFragment) fragments.get(0);
                }
                if (fragments.get(1) != null) {
                    homeLiveFragment = (HomeLiveFragment) fragments.get(1);
                }
                if (fragments.get(2) != null) {
                    homeV8Fragment = (TestbankFragment) fragments.get(2);
                }
                if (homeHomeFragment != null) {
                    homeHomeFragment.reloadCourse();
                }
                if (homeLiveFragment != null) {
                    homeLiveFragment.refreshData();
                }
            }
        } else if (messageEvent.getEventType().equals("SELECT_MY_COURSE")) {
            if (view_pager != null) {
                // Jumps straight to position 1, the live tab, without animation.
                view_pager.setCurrentItem(1, false);
            }
        } else if ("SELECT_CITY_HOME".equals(messageEvent.getEventType())) {
            // Reads the city stored under selectedcity, the same key setupViewPager uses.
            String selectcity = PreferenceUtils.getString(mContext, "selectedcity");
            tv_location.setText(selectcity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the course popup from appearing after the user has left. Nulling
        // the field lets onActivityResult create a fresh timer.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used by this screen.
        return null;
    }
}
