/*
 * Loads the signed-in user's student profile and school list and shows them. initData sets up
 * StudentProfileAdapter in a RecyclerView that does not scroll itself, registers ll_view with
 * LoadSir and calls loadProfile. loadProfile asks CourseListPresenter for payment info keyed by
 * the user's phone. The presenter answers through onUserPaymentInfoSuccess or
 * onUserPaymentInfoFailure, which move LoadSir between loading, empty, error and success, and the
 * first record fills the header and the list. Tapping the LoadSir page retries until a non-empty
 * result arrives.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.ui.adapter.mine.StudentProfileAdapter;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentProfileAct extends BaseActivity implements CourseListView {
  @BindView(R.id.img_finish)
  ImageView img_finish;
  @BindView(R.id.img_service)
  ImageView img_service;
  @BindView(R.id.img_head)
  ImageView img_head;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.tv_user_sex)
  TextView tv_user_sex;
  @BindView(R.id.tv_user_idcard)
  TextView tv_user_idcard;
  @BindView(R.id.tv_user_phone)
  TextView tv_user_phone;
  @BindView(R.id.rv_course_list)
  RecyclerView rv_course_list;
  @BindView(R.id.ll_view)
  LinearLayout ll_view;

  /**
   * Wraps ll_view; each state change on this screen goes through it.
   */
  LoadService loadService;

  private List<UserRegistrationPaymentInfo.StudentSchoolListBean> schoolList = new ArrayList<>();
  private StudentProfileAdapter profileAdapter;
  /**
   * Set false by the first non-empty result; after that, taps on the LoadSir page no longer
   * reload.
   */
  boolean canReload = true;

  @Override
  protected BasePresenter getPresenter() {
    // loadProfile casts mPresenter to CourseListPresenter, so this must return that type.
    return createPresenter();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    profileAdapter = new StudentProfileAdapter(R.layout.item_student_profile, new ArrayList<>());
    // Vertical scrolling is turned off for the list itself.
    rv_course_list.setLayoutManager(new LinearLayoutManager(mContext) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    rv_course_list.setAdapter(profileAdapter);

    loadService = LoadSir.getDefault()
        .register(ll_view, new Callback.OnReloadListener() {
          @Override
          public void onReload(View v) {
            // Ignored once a profile has been shown.
            if (canReload) {
              loadProfile();
            }
          }
        });
    loadProfile();
  }

  @Override
  protected int getResViewId() {
    return R.layout.act_student_profile;
  }

  @OnClick({R.id.img_finish, R.id.img_service})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_finish:
        finish();
        break;
      case R.id.img_service:
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("Url", getString(R.string.customer_service))
            .putExtra("Title", getString(R.string.home_content_video_advisory_service));
        startActivity(intent);
        break;
    }
  }

  protected CourseListPresenter createPresenter() {
    return new CourseListPresenter(this);
  }

  /**
   * Without a signed-in user it shows the error page and sends no request; otherwise the loading
   * page stays until the presenter calls back. dlId is always sent as "0".
   */
  private void loadProfile() {
    User user = UserManager.getInstance().getUser();
    if (user != null) {
      loadService.showCallback(LoadingCallback.class);
      Map<String, String> map = new HashMap<>();
      map.put("phone", user.getPhone());
      map.put("dlId", "0");
      ((CourseListPresenter) mPresenter).getUserPaymentInfo(map);
    } else {
      loadService.showCallback(ErrorCallback.class);
    }
  }

  @Override
  public void onUserPaymentInfoSuccess(List<UserRegistrationPaymentInfo> model) {
    // A null or empty list shows the empty page and leaves canReload true, so a tap retries.
    if (ListUtils.isEmpty(model)) {
      loadService.showCallback(EmptyCallback.class);
      return;
    }
    canReload = false;
    showProfile(model);
  }


  @Override
  public void onUserPaymentInfoFailure(String models, int code) {
    // Code 2000 is shown as empty; any other code shows the error page plus the message as a
    // toast.
    if (code == 2000) {
      loadService.showCallback(EmptyCallback.class);
    } else {
      loadService.showCallback(ErrorCallback.class);
      showToast(models);
    }
  }

  /**
   * Only the first record is used; if it is null the current LoadSir page stays as it is.
   */
  private void showProfile(List<UserRegistrationPaymentInfo> model) {
    UserRegistrationPaymentInfo info = model.get(0);
    if (info == null) {
      return;
    }
    loadService.showSuccess();
    tv_user_name.setText(info.getStuName());
    Drawable drawable = null;
    Drawable woman = getResources().getDrawable(R.drawable.ic_user_sex_woman);
    // setCompoundDrawables draws nothing without bounds, so both icons are sized to their minimum
    // dimensions.
    woman.setBounds(0, 0, woman.getMinimumWidth(),
        woman.getMinimumHeight());
    Drawable man = getResources().getDrawable(R.drawable.ic_user_sex_man);
    man.setBounds(0, 0, man.getMinimumWidth(),
        man.getMinimumHeight());
    tv_user_sex.setText(info.getSexName());
    // Only the exact text "男" selects the man icon; any other value, null included, gets the woman
    // icon.
    if ("男".equals(info.getSexName())) {
      drawable = man;
    } else {
      drawable = woman;
    }
    tv_user_sex.setCompoundDrawables(drawable, null, null, null);
    tv_user_idcard.setText(info.getIdCard());
    tv_user_phone.setText(info.getPhone());
    // The adapter receives that first record's work address and its school list.
    profileAdapter.setAddress(info.getWorkAddress());
    profileAdapter.setNewData(info.getStudentSchoolList());
  }
}
