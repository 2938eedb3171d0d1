/*
 * Lists the daily practice items of the course passed in the intent as "chaCourse". initData sets
 * the title and builds the LoadSir layer over ll_view. It then requests practices through the
 * presenter, but only when the course and its child list are non-null. The presenter calls back
 * onDailyPracticeSuccess, which builds a new PracticeAdapter each time, or onDailyPracticeFailure.
 * A result for request code 9 reloads the list, and every activity result is also passed on to
 * UMShareAPI.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.testbank.AppDailyPractice;
import com.ralsator.eduol.ui.adapter.challenge.PracticeAdapter;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain 每日一练
 */
@Deprecated
public class QuestionEveryDayAct extends BaseActivity implements CourseCommentsView {

    @BindView(R.id.ll_view)
    View ll_view;

    @BindView(R.id.main_top_title)
    TextView main_top_title;

    /**
     * The header advisory button; initViews makes it visible, and a click opens a WechatDialog.
     */
    @BindView(R.id.main_top_advisory)
    TextView every_shamain_top_advisoryre;

    @BindView(R.id.every_listview)
    ListView every_listview;


    private Map<String, String> queryParams = null;
    private Course course;
    /**
     * Replaced on each load and reset to null at the start of loadPractices.
     */
    private List<AppDailyPractice> practiceList;
    private LoadService loadService;
    private ShareDialog shareDialog;

    @Override
    protected int getResViewId() {
        return R.layout.practice_daily_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // May be null; initViews then skips the first load.
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        initTitle();
        initViews();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    @OnClick({R.id.main_top_back,
            R.id.main_top_advisory,
    })
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.main_top_advisory:
                // Shows a WechatDialog built with the argument 1 through XPopup.
                new XPopup.Builder(this).asCustom(new WechatDialog(this, 1)).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The saved "SaveProblem" entry is removed on every result, whatever the request code.
        UserManager.getInstance().remove("SaveProblem");
        if (requestCode == 9) {
            loadPractices();
        }
        // Passes the result on so the share library can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitle() {
        main_top_title.setText(R.string.everyday_exercise);
    }

    private void initViews() {
        shareDialog = new ShareDialog(this);
        every_shamain_top_advisoryre.setVisibility(View.VISIBLE);
        // Retry from a status layer shows loading and requests the practices again.
        loadService = LoadSir.getDefault().register(this.ll_view, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadPractices();
            }
        });
        // The first load runs only when the course and its child list are both present.
        if (course != null && null != course.getChildrens()) {
            loadPractices();
        }
    }

    public void loadPractices() {
        // A new map is built for each call, and the loading layer is shown before the network
        // check.
        queryParams = new HashMap<String, String>();
        practiceList = null;
        // With no course the request sends courseId "0".
        int courseId = course != null ? course.getId().intValue() : 0;
        queryParams.put("courseId", courseId + "");
        loadService.showCallback(LoadingCallback.class);
        // With no network, no request is made and the no-network layer replaces the loading one.
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter) mPresenter).getDailyPractice(queryParams);
        } else {
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void onDailyPracticeSuccess(List<AppDailyPractice> result) {
        // A null or empty result shows the error layer rather than the empty one. Otherwise a new
        // adapter replaces the old one, and the dividers are hidden with a height of 0.
        if (result != null && result.size() > 0) {
            practiceList = result;
            if (practiceList != null) {
                PracticeAdapter adapter = new PracticeAdapter(QuestionEveryDayAct.this, practiceList);
                every_listview.setAdapter(adapter);
                every_listview.setDividerHeight(0);
                loadService.showSuccess();
            } else {
                loadService.setCallBack(EmptyCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        TextView tv_text = (TextView) view.findViewById(R.id.tv_empty_text);
                        tv_text.setText("暂无试题！\n 我们正在召唤外星导师来帮忙！");
                    }
                });
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onDailyPracticeFailure(String errorMsg, int errorCode) {
        loadService.showCallback(ErrorCallback.class);
    }

}
