/*
 * Shows the exam syllabus of one sub-course as HTML in a WebView, with a popup for switching
 * between the sub-courses of the course passed as chaCourse. initData sets up the WebView and
 * registers a LoadSir wrapper around ll_view. When the course has children, it selects the first
 * one and requests its plan. loadOutline asks CourseLevelPresenter for the plan by subcourseId.
 * onPlanLoaded or onPlanLoadFail then switches the wrapper among the loading, no-network, empty,
 * error and success states. Picking another sub-course or tapping reload repeats the request for
 * the current selection.
 */
package com.ralsator.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.lxj.xpopup.core.BasePopupView;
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
import com.ralsator.eduol.entity.home.HomePlanBean;
import com.ralsator.eduol.ui.dialog.CourseAttachListPop;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeChapterWeightAct extends BaseActivity implements CourseLevelView {
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home_chapter_subject_name)
    TextView home_chapter_subject_name;
    @BindView(R.id.ll_select_course)
    LinearLayout ll_select_course;
    @BindView(R.id.ll_view)
    View ll_view;
    @BindView(R.id.edu_weighweb)
    WebView edu_weighweb;
    /**
     * Parent course from the Intent; its children fill the popup list.
     */
    private Course chaCourse;
    /**
     * The sub-course whose syllabus is shown; both reload and each popup pick request its id.
     */
    private Course selectedCourse;
    private LoadService loadService;
    private BasePopupView popupView;
    /**
     * Rebuilt on every loadOutline call, so it holds only the latest sub-course id.
     */
    private Map<String, String> params = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("考试大纲");
        chaCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        // Reload repeats the request for whichever sub-course is selected when the tap happens.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadOutline(selectedCourse.getId());
            }
        });
        setupWebView();
        setupChapterList();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns a new CourseLevelPresenter with this activity as its view, so the plan results
        // come back through onPlanLoaded and onPlanLoadFail.
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.weight_outline_activity;
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    private void setupWebView() {

        WebSettings settings = edu_weighweb.getSettings();
        // JavaScript is on so that scripts inside the syllabus HTML can run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        edu_weighweb.setWebChromeClient(new WebChromeClient());
        edu_weighweb.setWebViewClient(new HomeWebViewClient());

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);

        settings.setSupportZoom(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // The page is laid out in a single column fitted to the screen width and shown at the
        // largest text preset, with zoom still allowed.
        settings.setTextSize(WebSettings.TextSize.LARGEST);

    }

    class HomeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    private void setupChapterList() {
        // With no course or no children, nothing loads and popupView stays null, so a tap on the
        // selector does nothing.
        if (null != chaCourse && chaCourse.getChildrens() != null && !chaCourse.getChildrens().isEmpty()) {
            selectedCourse = chaCourse.getChildrens().get(0);
            home_chapter_subject_name.setText(selectedCourse.getName());
            loadOutline(selectedCourse.getId());
            // The popup is anchored to the selector row and reports the tapped sub-course to
            // selectCourse.
            popupView = new XPopup.Builder(this)
                    .atView(ll_select_course)
                    .asCustom(new CourseAttachListPop(mContext, chaCourse.getChildrens(), (course, postion) -> {
                        selectCourse(course, postion);
                    }));
        }
    }

    private void selectCourse(Course course, int position) {
        selectedCourse = course;
        // Unlike the initial label, the name chosen from the popup is shown with a trailing space.
        home_chapter_subject_name.setText(course.getName() + " ");
        loadOutline(course.getId());
    }

    @OnClick({R.id.img_finish, R.id.ll_select_course})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.ll_select_course:
                if (popupView != null) {
                    popupView.show();
                }
                break;
        }
    }

    public void loadOutline(int subjectId) {
        params = new HashMap<>();
        params.put("subcourseId", subjectId + "");
        // Offline, the no-network view is shown and no request is made.
        if (AppUtils.isNetworkAvailable(this)) {
            loadService.showCallback(LoadingCallback.class);
            ((CourseLevelPresenter) mPresenter).getHomePlan(params);
        } else {
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void onPlanLoaded(HomePlanBean bean) {
        // A null plan counts as an error and an empty syllabus as empty, both handled before the
        // WebView is touched.
        if (bean == null) {
            loadService.showCallback(ErrorCallback.class);
            return;
        }
        if (ListUtils.isEmpty(bean.examSyllabus)) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        // Any exception while handing the HTML to the WebView shows the error view instead of
        // success.
        try{
            edu_weighweb.loadDataWithBaseURL(null, bean.examSyllabus, "text/html", "utf-8", null);
        }catch (Exception e){
          e.printStackTrace();
            loadService.showCallback(ErrorCallback.class);
            return;
        }

        loadService.showSuccess();
    }

    @Override
    public void onPlanLoadFail(String msg, int code) {
        // Failure code 2000 shows the empty view; every other code shows the error view.
        if (code == 2000) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

}
