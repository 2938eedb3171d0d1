/*
 * Connects the views of a fragment's layout to the fields of MineFragment and routes clicks on its
 * controls to the fragment's onViewClicked method. The constructor looks up each required view by
 * id in the source view, casts it and stores it on the target. For fourteen clickable views it
 * also installs a debouncing click listener and keeps the view in a private field. unbind reverses
 * this once: it clears the target's fields, removes every listener it added and drops its own
 * references, so calls must go construct, then unbind at most once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.chartview.LineChartView;
import com.ralsator.eduol.R;

/**
 * Holds the one fragment it bound plus every view that got a click listener, because unbind needs
 * those views to detach the listeners again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MineFragment target;

  /**
   * Each of these fields holds a view whose listener calls back into the target, so it must stay
   * reachable until unbind removes that listener.
   */
  private View settingView;
  private View userSettingView;
  private View loginView;
  private View lookMoreView;
  private View inviteFriendView;
  private View freeBookView;
  private View feedBackView;
  private View shopView;
  private View orderView;
  private View profileView;
  /**
   * The last four views get a click listener but are never assigned to a target field, so this
   * class is the only holder of them.
   */
  private View loginRowView;
  private View selectCourseCenterView;
  private View downloadCourseView;
  private View mineCourseView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source, or the
   * view is not of the expected class, construction stops with an exception and no object is
   * returned, so unbind can never see a half-filled binding. The quoted string only names the
   * field or method in that error message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    settingView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call this same method with the clicked view. For example, a tap
        // on the ll_mine_course row arrives with v.getId() equal to R.id.ll_mine_course, so the
        // fragment must branch on the id.
        target.onViewClicked(v);
      }
    });
    // Display-only views need no listener, so lookup and cast happen in one call and the view is
    // not kept here.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserXkbMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_xkb_money, "field 'tvUserXkbMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_setting, "field 'tvUserSetting' and method 'onViewClicked'");
    target.tvUserSetting = Utils.castView(view, R.id.tv_user_setting, "field 'tvUserSetting'", TextView.class);
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgMineCourse = Utils.findRequiredViewAsType(source, R.id.img_mine_course, "field 'imgMineCourse'", ImageView.class);
    target.imgMineDownloadCourse = Utils.findRequiredViewAsType(source, R.id.img_mine_download_course, "field 'imgMineDownloadCourse'", ImageView.class);
    target.imgMineSelectCourseCenter = Utils.findRequiredViewAsType(source, R.id.img_mine_select_course_center, "field 'imgMineSelectCourseCenter'", ImageView.class);
    target.tvStudyDays = Utils.findRequiredViewAsType(source, R.id.tv_study_days, "field 'tvStudyDays'", TextView.class);
    target.tvStudyTimes = Utils.findRequiredViewAsType(source, R.id.tv_study_times, "field 'tvStudyTimes'", TextView.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
    target.tvCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'tvLookMore' and method 'onViewClicked'");
    target.tvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUserStudyInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_study_info, "field 'llUserStudyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_invite_friend, "field 'tvMineInviteFriend' and method 'onViewClicked'");
    target.tvMineInviteFriend = Utils.castView(view, R.id.tv_mine_invite_friend, "field 'tvMineInviteFriend'", TextView.class);
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_free_book, "field 'tvMineFreeBook' and method 'onViewClicked'");
    target.tvMineFreeBook = Utils.castView(view, R.id.tv_mine_free_book, "field 'tvMineFreeBook'", TextView.class);
    freeBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_feed_back, "field 'tvMineFeedBack' and method 'onViewClicked'");
    target.tvMineFeedBack = Utils.castView(view, R.id.tv_mine_feed_back, "field 'tvMineFeedBack'", TextView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_video_red_num = Utils.findRequiredViewAsType(source, R.id.tv_video_red_num, "field 'tv_video_red_num'", TextView.class);
    // The chart type comes from the shared base widget library, so the layout's personal_chart
    // element must be that class or a subclass, or the cast throws.
    target.personal_chart = Utils.findRequiredViewAsType(source, R.id.personal_chart, "field 'personal_chart'", LineChartView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onViewClicked'");
    target.ll_shop = Utils.castView(view, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'onViewClicked'");
    target.ll_order = Utils.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_circle_order = Utils.findRequiredViewAsType(source, R.id.tv_circle_order, "field 'tv_circle_order'", TextView.class);
    target.tv_circle_shop = Utils.findRequiredViewAsType(source, R.id.tv_circle_shop, "field 'tv_circle_shop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_profile, "field 'll_profile' and method 'onViewClicked'");
    target.ll_profile = Utils.castView(view, R.id.ll_profile, "field 'll_profile'", LinearLayout.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_circle_profile = Utils.findRequiredViewAsType(source, R.id.tv_circle_profile, "field 'tv_circle_profile'", TextView.class);
    target.tv_student_profile = Utils.findRequiredViewAsType(source, R.id.tv_student_profile, "field 'tv_student_profile'", TextView.class);
    // rl_login is wired only for clicks. The fragment gets no field for it, which is why the error
    // description names the method alone.
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClicked'");
    loginRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_select_course_center, "method 'onViewClicked'");
    selectCourseCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_download_course, "method 'onViewClicked'");
    downloadCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_course, "method 'onViewClicked'");
    mineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can succeed only once. Subclasses that override it are marked to call this version so the
   * listeners below are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call, or a call after the first one has finished, fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, a repeated call
    // still hits the guard above.
    this.target = null;

    // The fragment stops referencing these views, so none of them can be used through its fields
    // after unbinding. Any later access through a field sees null.
    target.imgSetting = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvUserXkbMoney = null;
    target.tvUserSetting = null;
    target.tvLogin = null;
    target.imgMineCourse = null;
    target.imgMineDownloadCourse = null;
    target.imgMineSelectCourseCenter = null;
    target.tvStudyDays = null;
    target.tvStudyTimes = null;
    target.tvQuestionNum = null;
    target.tvCorrectRate = null;
    target.tvLookMore = null;
    target.llUserStudyInfo = null;
    target.tvMineInviteFriend = null;
    target.tvMineFreeBook = null;
    target.tvMineFeedBack = null;
    target.tv_video_red_num = null;
    target.personal_chart = null;
    target.ll_shop = null;
    target.ll_order = null;
    target.tv_circle_order = null;
    target.tv_circle_shop = null;
    target.ll_profile = null;
    target.tv_circle_profile = null;
    target.tv_student_profile = null;

    // Each anonymous listener captures the target, so the view would keep the fragment reachable
    // through it. Setting the listener to null breaks that link before the view reference here is
    // dropped. Order matters only per pair: the listener must be removed while the field still
    // points at the view.
    settingView.setOnClickListener(null);
    settingView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    freeBookView.setOnClickListener(null);
    freeBookView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    // The four views that only had click handlers are released the same way, and this is the sole
    // place where their listeners are removed.
    loginRowView.setOnClickListener(null);
    loginRowView = null;
    selectCourseCenterView.setOnClickListener(null);
    selectCourseCenterView = null;
    downloadCourseView.setOnClickListener(null);
    downloadCourseView = null;
    mineCourseView.setOnClickListener(null);
    mineCourseView = null;
  }
}
