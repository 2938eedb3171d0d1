/*
 * Drives the "Mine" tab: it shows the signed-in user's name, coin balance and avatar, a seven-day
 * study chart, a finished-download badge and three red-dot hints, and sends taps on its entries to
 * other screens. refreshUser is the hub. It runs on the first visible lazy load and on login or
 * refresh events, fills the header, recounts finished downloads and asks CourseListPresenter for
 * the learn record. That record comes back through onLearnRecordLoaded and is drawn by
 * showLearnRecord. With no user, the refresh and settings-result paths fall back to
 * showLoggedOutState and zero statistics, while the red-dot flags are stored in preferences,
 * cleared by a tap and read back in onResume.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.widget.chartview.LineChartView;
import com.taltevan.base.widget.chartview.animation.ChartAnimation;
import com.taltevan.base.widget.chartview.model.LineChartData;
import com.taltevan.base.widget.chartview.renderer.AxisRenderer;
import com.taltevan.base.widget.chartview.util.ChartUtils;
import com.taltevan.base.widget.chartview.tooltip.Tooltip;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.mine.LearnRecordRsBean;
import com.ralsator.eduol.ui.activity.home.SelectCourseCenterAct;
import com.ralsator.eduol.ui.activity.shop.AllShopSearchActivity;
import com.ralsator.eduol.ui.activity.shop.PersonalShopOrderActivity;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/*
 * “我的”页面 Fragment
 */
public class MineFragment extends BaseLazyFragment implements CourseListView {
    /**
     * Created on the first invite tap and reused for later taps.
     */
    private ShareDialog shareDialog;
    @BindView(R.id.personal_chart)
    LineChartView personal_chart;
    @BindView(R.id.tv_study_days)
    TextView tvStudyDays;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.tv_study_times)
    TextView tvStudyTimes;
    @BindView(R.id.tv_correct_rate)
    TextView tvCorrectRate;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.ll_user_study_info)
    LinearLayout llUserStudyInfo;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_xkb_money)
    TextView tvUserXkbMoney;
    @BindView(R.id.tv_user_setting)
    TextView tvUserSetting;
    @BindView(R.id.img_mine_download_course)
    ImageView imgMineDownloadCourse;
    @BindView(R.id.img_mine_course)
    ImageView imgMineCourse;
    @BindView(R.id.img_mine_select_course_center)
    ImageView imgMineSelectCourseCenter;
    @BindView(R.id.tv_mine_invite_friend)
    TextView tvMineInviteFriend;
    @BindView(R.id.tv_mine_free_book)
    TextView tvMineFreeBook;
    @BindView(R.id.tv_mine_feed_back)
    TextView tvMineFeedBack;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Snapshot of UserManager's user, re-read by refreshUser, onActivityResult and the nickname
     * event; null means logged out, which the login button and the edit-profile entry check before
     * acting.
     */
    private User currentUser;

    @BindView(R.id.tv_video_red_num)
    TextView tv_video_red_num;
    @BindView(R.id.tv_student_profile)
    TextView tv_student_profile;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.tv_circle_shop)
    TextView tv_circle_shop;
    @BindView(R.id.ll_profile)
    LinearLayout ll_profile;
    @BindView(R.id.tv_circle_profile)
    TextView tv_circle_profile;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.tv_circle_order)
    TextView tv_circle_order;
    /**
     * Rebuilt on every showLearnRecord call; the end-of-animation runnable reads this field, so it
     * always refers to the newest chart.
     */
    private Tooltip tooltip;
    /**
     * lazyLoad clears this after the first refresh, so later refreshes come only from events or
     * activity results.
     */
    private boolean firstLoad = true;         //控制页面第一次加载的时候进行网络请求
    /**
     * Opened lazily once by refreshVideoRedNum and then kept and re-synced on each refresh.
     */
    private CacheManager cacheManager;
    //从本地获得三个控件点击无感用户的状态值
    private boolean shopRedDot = true;
    /**
     * Each flag starts true, is overwritten from preferences in onResume, and is set false and
     * saved when its entry is tapped.
     */
    private boolean orderRedDot = true;
    private boolean profileRedDot = true;

    @Override
    protected BasePresenter getPresenter() {
        // loadLearnRecord casts mPresenter to CourseListPresenter, so any override of
        // createPresenter must keep returning that type.
        return createPresenter();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: a hidden fragment does not fetch, and after the first pass
        // switching back to the tab does not fetch again.
        if (isVisible && firstLoad) {
            refreshUser();
            firstLoad = false;
        }
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    public void finishCreateView(Bundle state) {
    }

    /**
     * Without a user it draws the zero state directly; otherwise the user id is sent as the
     * "userId" parameter and the answer arrives later in onLearnRecordLoaded.
     */
    private void loadLearnRecord() {
        if (UserManager.getInstance().getUser() == null) {
            showLearnRecord(null);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserManager.getInstance().getUser().getId()));
        ((CourseListPresenter) mPresenter).getLearnRecord(map);
    }

    /**
     * A null record gives "0天", "0", "0h" and "0%" and a chart built from empty maps; a record
     * fills the four texts from its fields, then the chart is rebuilt either way.
     */
    public void showLearnRecord(LearnRecordRsBean.VBean data) {

        if (data == null) {
            tvStudyDays.setText("0天");
            tvQuestionNum.setText("0");
            tvStudyTimes.setText("0h");
            tvCorrectRate.setText("0%");
        } else {
            tvStudyDays.setText(data.getContinousDay() + "天");
            tvQuestionNum.setText(String.valueOf(data.getTotalAnswerNum()));
            tvCorrectRate.setText(data.getCorrectRate() + "%");
            tvStudyTimes.setText(data.getAllTimes() + "h");
        }

        //构造数组
        List dateStamp = AppUtils.getRecentDates(7);
        //升序排序
        Collections.sort(dateStamp);

        //构造map
        Map<String, Integer> correctRateMap = new HashMap<>();
        // Both maps are keyed by date string, so a later list entry with the same date overwrites
        // an earlier one.
        Map<String, Integer> timeMap = new HashMap<>();

        // A null or empty list leaves its map empty, and the chart is still built over the seven
        // recent dates.
        if (data != null && data.getCorrectRateList() != null && data.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean crb : data.getCorrectRateList()) {
                correctRateMap.put(crb.getDate(), crb.getCorrectRate());
            }
        }
        if (data != null && data.getTimeList() != null && data.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean tlb : data.getTimeList()) {
                timeMap.put(tlb.getDate(), tlb.getWatchTimes());
            }
        }

        // The returned JSONObject carries "dateList" and "crList"; the time map is passed in, but
        // only the correct-rate list is plotted below.
        JSONObject result = AppUtils.buildChartData(dateStamp, correctRateMap, timeMap);
        final List dateList = (List) result.opt("dateList");
        final List crList = (List) result.opt("crList");

        // Clearing tooltips, child views and chart state first keeps repeated calls from login and
        // refresh events from stacking old lines and tooltips.
        personal_chart.dismissAllTooltips();
        personal_chart.removeAllViews();
        personal_chart.reset();
        // The tooltip is inflated from linechart_three_tooltip with its value view, sized 30 by 22
        // dp, and pulled 15 dp down by the negative bottom margin.
        tooltip = new Tooltip(getActivity(), R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        tooltip.setDimensions((int) ChartUtils.dpToPx(30), (int) ChartUtils.dpToPx(22));
        tooltip.setMargins(0, 0, 0, -(int) ChartUtils.dpToPx(15));
        // The enter and exit animations fade and scale the tooltip; the pivot sits at half of 45
        // dp horizontally and 25 dp vertically.
        if (Build.VERSION.SDK_INT >= 14) {
            tooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);
            tooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);
            tooltip.setPivotX(ChartUtils.dpToPx(45) / 2);
            tooltip.setPivotY(ChartUtils.dpToPx(25));
        }

        // The line spans index 0 to dateStamp.size(), so with seven recent dates it runs from 0 to
        // 7.
        LineChartData lineChartData = new LineChartData(dateList, crList);
        lineChartData
                .setColor(Color.parseColor("#FFAB91D7"))
                .setFill(Color.parseColor("#26AB91D7"))
                .setDotsColor(Color.parseColor("#FFAB91D7"))
                .setDotsStrokeColor(Color.parseColor("#FFAB91D7"))
                .setThickness(4f)
                .setSmooth(true)
                .setDotsStrokeThickness(4f)
                .beginAt(0)
                .endAt(dateStamp.size())
        ;

        personal_chart.setAxisColor(Color.parseColor("#FFAB91D7"));

        personal_chart.addData(lineChartData);
        // Runs as the animation's end action: it anchors the tooltip on the last entry area (index
        // 6 for seven dates) with the last correct-rate value. Any failure, such as empty lists or
        // a value that does not cast to float, is swallowed and the chart shows no tooltip.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    tooltip.prepare(personal_chart.getEntriesArea(0).get(dateList.size() - 1)
                            , (float) crList.get(crList.size() - 1));
                    personal_chart.dismissAllTooltips();
                    personal_chart.showTooltip(tooltip, true); // set show animation
                } catch (Throwable tr) {
                }
            }
        };
        // Chart settings applied just before show: a step of 100, axis border values 0 and 20,
        // hidden Y labels, and a bounce easing that starts with no delay.
        personal_chart.setStep(100);
        personal_chart
                .setAxisBorderValues(0, 20)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(tooltip)
                .show(new ChartAnimation()
                        .setEasing(new BounceInterpolator()).setStartDelay(0).setEndAction(runnable));
    }

    @OnClick({R.id.img_setting, R.id.ll_mine_course, R.id.ll_mine_download_course,
            R.id.ll_mine_select_course_center, R.id.ll_profile, R.id.ll_shop, R.id.ll_order,
            R.id.tv_look_more, R.id.rl_login, R.id.tv_user_setting, R.id.tv_login, R.id.tv_mine_invite_friend, R.id.tv_mine_free_book, R.id.tv_mine_feed_back})
    public void onViewClicked(View view) {
        // Most entries first call LoginChecker.checkLogin and stop when it fails; returning there
        // ends the handler just as break would.
        switch (view.getId()) {
            case R.id.img_setting:
                Intent intent = new Intent(getActivity(), PersonalSettingAct.class);
                // Request code 1 is what onActivityResult checks to detect that the user is gone
                // after settings.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_mine_select_course_center:
                startActivity(new Intent(getActivity(), SelectCourseCenterAct.class));
                break;
            case R.id.ll_mine_course:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), MineCourseAct.class));
                break;
            case R.id.ll_mine_download_course:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), MineOfflineVideoSucAct.class));
                break;
            case R.id.tv_look_more:
                if (LoginChecker.checkLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), PersonalLearnRecordAct.class));
                }
                break;
            case R.id.rl_login:
            case R.id.tv_login:
                // Ignores rapid repeat taps and taps while a login is in progress, so only one
                // login or profile screen opens.
                if (LoginChecker.isFastClick() || LoginChecker.isLoggingIn()) {
                    return;
                }
                goToLoginOrSettings();
                break;
            case R.id.tv_user_setting:
                // With no user this tap does nothing; the login entry handles that case instead.
                if (currentUser != null) {
                    startActivity(new Intent(mContext, PersonalMessageAct.class));
                }
                break;
            case R.id.ll_shop:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                //点击小红点消除
                if (shopRedDot) {
                    // Saved only on the first tap while the dot shows; onResume reads the same
                    // key, so the dot stays hidden on return.
                    shopRedDot = false;
                    PreferenceUtils.putBoolean(mContext, "mClickShop", shopRedDot);
                }
                startActivity(new Intent(mContext, AllShopSearchActivity.class));
                break;
            case R.id.ll_profile:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                //点击小红点消除
                if (profileRedDot) {
                    // Same pattern as the shop dot, under the "mClickProfile" key.
                    profileRedDot = false;
                    PreferenceUtils.putBoolean(mContext, "mClickProfile", profileRedDot);
                }
                startActivity(new Intent(mContext, StudentProfileAct.class));
                break;
            case R.id.ll_order:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                //点击小红点消除
                if (orderRedDot) {
                    orderRedDot = false;
                    // Same pattern as the shop dot, under the "mClickOrder" key.
                    PreferenceUtils.putBoolean(mContext, "mClickOrder", orderRedDot);
                }
                startActivity(new Intent(mContext, PersonalShopOrderActivity.class));
                break;
            case R.id.tv_mine_feed_back:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(mContext, FeedBackAct.class));
                break;
            case R.id.tv_mine_invite_friend:
                // Lazily built so the dialog is created only if the user actually invites.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                }
                shareDialog.showShare(view, null, null, null);
                break;
            case R.id.tv_mine_free_book:
                // Shows the custom WechatDialog, built with argument 1, inside an XPopup.
                new XPopup.Builder(mContext)
                        .asCustom(new WechatDialog(mContext, 1))
                        .show();
                break;
        }
    }

    /**
     * A null user goes to login; a logged-in user opens the profile screen with request code 10,
     * which onActivityResult does not handle.
     */
    private void goToLoginOrSettings() {
        if (currentUser == null) {
            LoginChecker.toLogin(getActivity());
        } else {
            startActivityForResult(new Intent(getActivity(), PersonalMessageAct.class), 10);
        }
    }

    /**
     * Resets the header to its logged-out look with a zero coin text and the default avatar
     * drawable, hides the download badge and draws zero statistics.
     */
    private void showLoggedOutState() {
        tvLogin.setVisibility(View.VISIBLE);
        tvUserName.setVisibility(View.GONE);
        tvUserXkbMoney.setVisibility(View.GONE);
        tvUserXkbMoney.setText(getString(R.string.personal_xkb_num) + 0);
        tvUserSetting.setText("");
        Glide.with(mContext).load(R.drawable.question_social_photo).into(imgHead);

        tv_video_red_num.setVisibility(View.GONE);
        showLearnRecord(null);
    }

    /**
     * Entry point for all header refreshes: with a user it fills name, coins and avatar, then
     * recounts downloads and requests the learn record; without one it shows the logged-out state.
     */
    public void refreshUser() {
        currentUser = UserManager.getInstance().getUser();
        if (currentUser != null) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserXkbMoney.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            llUserStudyInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(currentUser.getNickName());
            tvUserXkbMoney.setText(getString(R.string.personal_xkw_num) + currentUser.getXkwMoney());
            tvUserSetting.setText("修改");
            String imgUrl;
            // A non-empty WeChat avatar URL wins; otherwise the big image path is appended to a
            // fixed static host prefix.
            if (!TextUtils.isEmpty(currentUser.getWxImgUrl())) {
                imgUrl = currentUser.getWxImgUrl();
            } else {
                imgUrl = "http://static.example/" + currentUser.getBigImageUrl();
            }
            ImageLoader.loadImage(mContext, imgUrl, imgHead);
            refreshVideoRedNum();
            loadLearnRecord();
        } else {
            showLoggedOutState();
        }
    }

    private void refreshVideoRedNum() {
        if (cacheManager == null) {
            cacheManager = new CacheManager(mContext);
            cacheManager.open();
        }
        // Syncing before counting keeps the badge in step with downloads finished since the last
        // refresh.
        cacheManager.sync();
        // The guard leaves the count unread when the badge view is null.
        if (tv_video_red_num != null) {
            List<CacheEntry> list = cacheManager.getFinishedList();
            // A null or empty list counts as 0; the badge then hides, 5 shows "5" and 150 is
            // capped at "99".
            int size = (list == null || list.size() == 0) ? 0 : list.size();
            if (size == 0) {
                tv_video_red_num.setVisibility(View.GONE);
            } else if (size > 99) {
                tv_video_red_num.setVisibility(View.VISIBLE);
                tv_video_red_num.setText("99");
            } else {
                tv_video_red_num.setVisibility(View.VISIBLE);
                tv_video_red_num.setText(String.valueOf(size));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to UMShareAPI first so share callbacks complete, then only
        // request code 1 is handled.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                currentUser = UserManager.getInstance().getUser();
                // Only a missing user is handled; a user who is still logged in keeps the current
                // header unchanged.
                if (currentUser == null) {
                    showLoggedOutState();

                }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // All three flags are re-read on every resume, so a tap saved before leaving the screen
        // hides its dot on return.
        super.onResume();
        //shop == true 表示未点击（未成功更新至本地 即 还未退出）
        shopRedDot = PreferenceUtils.getBoolean(mContext, "mClickShop");
        if (shopRedDot) {
            tv_circle_shop.setVisibility(View.VISIBLE);
        } else {
            tv_circle_shop.setVisibility(View.INVISIBLE);
        }


        orderRedDot = PreferenceUtils.getBoolean(mContext, "mClickOrder");
        if (orderRedDot) {
            tv_circle_order.setVisibility(View.VISIBLE);
        } else {
            tv_circle_order.setVisibility(View.INVISIBLE);
        }

        profileRedDot = PreferenceUtils.getBoolean(mContext, "mClickProfile");
        if (profileRedDot) {
            tv_circle_profile.setVisibility(View.VISIBLE);
        } else {
            tv_circle_profile.setVisibility(View.INVISIBLE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getEventType() != null) {
            if ("ISlOGIN".equals(messageEvent.getEventType()) || "REFRESH_MY".equals(messageEvent.getEventType())) {
                refreshUser();
            }
            if ("CHANGE_NICK_NAME".equals(messageEvent.getEventType())) {
                currentUser = UserManager.getInstance().getUser();
                tvUserName.setText(currentUser.getNickName());
            }
        }
    }

    @Override
    public void onLearnRecordLoaded(LearnRecordRsBean.VBean data) {
        // Exceptions from drawing the record are caught and printed, so a rendering error leaves
        // the previous screen instead of ending the callback with an error.
        try {
            if (data != null) {
                showLearnRecord(data);
            } else {
                showLearnRecord(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
