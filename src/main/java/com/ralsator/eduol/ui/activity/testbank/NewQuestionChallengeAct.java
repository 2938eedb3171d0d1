/*
 * Shows the challenge summary for the sub-course passed in the launching Intent and opens the
 * practice screen for it. initData reads the sub-course, registers a LoadSir service over ll_view
 * and calls loadChallenges. loadChallenges puts the sub-course id into a parameter map and asks
 * the SearchQuestionPresenter for challenges when the network is up. The presenter answers through
 * showChallenges or showError, which switch the load service to its success or error state. Only
 * the first challenge of the returned list feeds the rating bar, the question count and the extras
 * sent by the start button.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.AppChallenge;
import com.ralsator.eduol.ui.activity.testbank.problem.PracticeDailyAct;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewQuestionChallengeAct extends BaseActivity implements CourseCommentsView {

    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_select_cours)
    TextView tvSelectCours;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    /**
     * Wraps ll_view; until showSuccess is called, its callbacks replace that layout's content with
     * a loading, error or no-network view.
     */
    private LoadService loadService;
    private CourseLevelBean.SubCoursesBean subCourse;
    /**
     * Set only by showChallenges when it gets a non-empty list, so it stays null until data
     * arrives and the start button does nothing before then.
     */
    private List<AppChallenge> challengeList;
    /**
     * Rebuilt as a new map on every load, so only the current sub-course id is sent.
     */
    private Map<String, String> params = null;

    @Override
    protected BasePresenter getPresenter() {
        // loadChallenges casts mPresenter to SearchQuestionPresenter, so the type created here
        // must stay that class.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_color_AB91D7));

        // When the "subCourse" extra is missing, the error view is shown below and reloading from
        // it does nothing, because onReload checks the same null.
        subCourse = (CourseLevelBean.SubCoursesBean)getIntent().getSerializableExtra("subCourse");

        if (subCourse != null) {
            tvSelectCours.setText(subCourse.getSubCourseName());
        }

        // Fired from the callback views; it retries the request only when a sub-course exists.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (subCourse != null) {
                    loadChallenges();
                }
            }
        });

        if (subCourse != null) {
            loadChallenges();
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    private void loadChallenges() {
        params = new HashMap<>();
        // The id is turned into text by appending "", so an id of 12 is sent as "12".
        params.put("subcourseId", subCourse.getSubCourseId() + "");
        // Loading is shown before the network check, so when offline the no-network view replaces
        // it straight away and no request is made.
        loadService.showCallback(LoadingCallback.class);
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter)mPresenter).requestChallenges(params);
        } else {
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void showChallenges(List<AppChallenge> challenges) {
        // A null or empty list shows the error view and leaves any earlier challengeList in place.
        if (challenges != null && challenges.size() > 0) {
            this.challengeList = challenges;
            if (!ListUtils.isEmpty(challengeList)) {
                // The star rating comes from the level of the first challenge's set.
                ratingbar.setRating(challengeList.get(0).getAppChallengeSet().getLevel());
                // The text is the total label, then the question number, then the question label,
                // taken from string resources.
                tvQuestionNum.setText(getString(R.string.change_total) + challengeList.get(0).getAppChallengeSet().getQuestionNum() + getString(R.string.change_question));
            }
            loadService.showSuccess();
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void showError(String errMsg, int errCode) {
        // Every error gets the same error view; errMsg and errCode are not shown to the user.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected int getResViewId() {
        return R.layout.question_challenge_activity;
    }

    @OnClick({R.id.img_finish, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_start:
                if (challengeList != null) {
                    // Passes the first challenge's question id set, sub-course id and challenge id
                    // to PracticeDailyAct, with request code 0.
                    startActivityForResult(new Intent(mContext, PracticeDailyAct.class).putExtra("Questionstr", challengeList.get(0).getAppChallengeSet().getQuestionIdSet()).putExtra("SubcourseId", challengeList.get(0).getAppChallengeSet().getSubcourseId()).putExtra("ChallId", challengeList.get(0).getAppChallengeSet().getId()),0);
                }
                break;
        }
    }
}
