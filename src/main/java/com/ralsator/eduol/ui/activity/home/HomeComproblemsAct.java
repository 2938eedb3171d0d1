/*
 * Lists common questions for the course passed as chaCourse in a RecyclerView, with a notice icon
 * that opens WechatDialog in an XPopup. initData registers a LoadSir wrapper on ll_view. When the
 * course has a children list, it calls loadQuestions, which asks CourseLevelPresenter for the
 * problems by courseId. onQuestionsLoaded fills the list through ComproblemsAdapter and shows
 * success. A null or empty result and a load failure both show the error view, and reload repeats
 * the request for the same course.
 */
package com.ralsator.eduol.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.testbank.AppQuestion;
import com.ralsator.eduol.ui.adapter.challenge.ComproblemsAdapter;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeComproblemsAct extends BaseActivity implements CourseLevelView {

  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.img_notice)
  ImageView img_notice;
  @BindView(R.id.every_listview)
  RecyclerView every_listview;
  @BindView(R.id.ll_view)
  LinearLayout ll_view;
  /**
   * Cleared before each request and set only when a non-empty list arrives.
   */
  private List<AppQuestion> questions;
  private Course course;
  private LoadService loadService;
  private Map<String, String> params = null;

  @Override
  protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    tv_title.setText("常见问题");
    img_notice.setVisibility(View.VISIBLE);

    course = (Course) getIntent().getSerializableExtra("chaCourse");
    loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
      @Override
      public void onReload(View v) {
        loadQuestions();
      }
    });

    // The children list only decides whether the first load runs; the request itself uses the
    // parent course id.
    if (null != course && course.getChildrens() != null) {
      loadQuestions();
    }
  }

  @Override
  protected BasePresenter getPresenter() {
    return createPresenter();
  }

  @Override
  protected int getResViewId() {
    return R.layout.practice_daily_activity;
  }

  protected CourseLevelPresenter createPresenter() {
    return new CourseLevelPresenter(this);
  }

  private void loadQuestions() {
    questions = null;
    params = new HashMap<>();
    params.put("courseId", course.getId() + "");
    // Loading is shown first and then replaced by the no-network view when offline; no request is
    // made in that case.
    loadService.showCallback(LoadingCallback.class);
    if (AppUtils.isNetworkAvailable(this)) {
      ((CourseLevelPresenter) mPresenter).getCommonProblems(params);
    } else {
      loadService.showCallback(NoNetworkCallback.class);
    }

  }

  @Override
  public void onQuestionsLoaded(List<AppQuestion> questions) {
    // A null or empty list goes to the error view, not the empty view.
    if (null != questions && questions.size() > 0) {
      this.questions = questions;

      if (null != this.questions && this.questions.size() > 0) {
        // A new layout manager and adapter are attached on every successful load, replacing any
        // earlier list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        ComproblemsAdapter everydailyAdapter = new ComproblemsAdapter(R.layout.comproblems_item, this.questions);
        every_listview.setLayoutManager(layoutManager);
        every_listview.setAdapter(everydailyAdapter);
        loadService.showSuccess();
      }
      if (this.questions == null) {
        loadService.showCallback(EmptyCallback.class);
      }
    } else {
      loadService.showCallback(ErrorCallback.class);
    }
  }

  @Override
  public void onQuestionsLoadFail(String msg, int code) {
    loadService.showCallback(ErrorCallback.class);
  }

  @OnClick({R.id.img_finish, R.id.img_notice})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_finish:
        finish();
        break;
      case R.id.img_notice:
        // A new dialog is built on each tap and shown as a custom XPopup view.
        new XPopup.Builder(this).asCustom(new WechatDialog(mContext,1)).show();

    }
  }
}
