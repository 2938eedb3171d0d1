/*
 * Shows a course's step-by-step flow as a row of tabs above a WebView that holds the chosen step's
 * HTML. initData reads the course from the intent, sets up the WebView, registers a LoadSir
 * wrapper on the bottom container and requests the steps through the presenter. The presenter
 * answers through appSignFlowByCourseIdSucc, which builds one tab per step and selects the first,
 * or through appSignFlowByCourseIdFail, which shows an empty or error page. A tap on a tab goes to
 * processClick, which moves the highlight and swaps the WebView content.
 */
package com.bradador.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.bradador.eduol.R;
import com.bradador.eduol.api.persenter.HomePersenter;
import com.bradador.eduol.api.view.IHomeView;
import com.bradador.eduol.entity.course.Course;
import com.bradador.eduol.entity.other.AppSignFlow;
import com.bradador.eduol.util.base.EduolGetUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NetWorkErrorCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 首页流程界面： 首页<br>
 * -- 常见问题 ---- 流程
 */
public class HomeProcessAct extends BaseActivity<HomePersenter> implements IHomeView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.process_web)
    WebView process_web;
    @BindView(R.id.process_item)
    LinearLayout process_item;// 流程点容器
    @BindView(R.id.ll_view)
    LinearLayout ll_view;// 最底层容器
    /**
     * Set in initData; Prcocess and both presenter callbacks use it, so they rely on initData
     * having run first.
     */
    private LoadService mLoadService;
    private Map<String, String> pMap = null;
    private Course idCourse;// 课程对象
    private List<AppSignFlow> appSignFlows;// 流程列到
    /**
     * The highlighted tab. It stays null until the first successful load, and processClick does
     * nothing while it is null.
     */
    private TextView selperview;

    @Override
    protected int getResViewId() {
        return R.layout.process_activity;
    }

    /**
     * @Desc 页面初始化操作方法
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        idCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        tv_title.setText(R.string.home_content_registration_guide);
        initWebSetting();
        // A retry from a failure page shows the loading state and repeats the request.
        mLoadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                Prcocess();
            }
        });
        Prcocess();
    }

    @Override
    protected HomePersenter getPresenter() {
        return new HomePersenter(this);
    }

    // web 设置
    private void initWebSetting() {
        WebSettings webSettings = process_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        process_web.setWebChromeClient(new WebChromeClient());
        process_web.setWebViewClient(new DemoWebViewClient());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
    }

    class DemoWebViewClient extends WebViewClient {

        /**
         * Loads every link inside this same WebView and returns true, so no other app handles the
         * link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @OnClick(R.id.img_finish)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    // 流程点点击处理方法
    private void processClick(int i) {
        if (selperview != null) {
            TextView mTextview = (TextView) process_item.getChildAt(i);
            // Tab ids equal their indexes, so tapping the selected tab changes nothing. For
            // example, with tab 0 selected, tapping tab 2 turns tab 0 back to grey at 13sp, loads
            // step 2's HTML, and makes tab 2 16sp bold.
            if (selperview.getId() != mTextview.getId()) {
                selperview.setTextColor(getResources().getColor(R.color.text_color_868688));
                selperview.setTextSize(13);
                selperview.getPaint().setFakeBoldText(false);
                process_web.loadDataWithBaseURL(null, appSignFlows.get(i).getContent(), "text/html", "utf-8", null);
                mTextview.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                mTextview.setTextSize(16);
                mTextview.getPaint().setFakeBoldText(true);
                selperview = mTextview;
            }
        }
    }

    // 获取常见问题流程方法
    public void Prcocess() {
        // The error page is shown first, so a null course leaves the screen on it and sends no
        // request.
        mLoadService.showCallback(ErrorCallback.class);
        pMap = new HashMap<String, String>();
        if (idCourse != null) {
            pMap.put("courseId", idCourse.getId() + "");
            if (EduolGetUtil.isNetWorkConnected(this)) {
                mLoadService.showCallback(LoadingCallback.class);
                // The result comes back through one of the two IHomeView callbacks below.
                mPresenter.appSignFlowByCourseId(pMap);
            } else {
                mLoadService.showCallback(NetWorkErrorCallback.class);
            }
        }
    }

    @Override
    public void appSignFlowByCourseIdSucc(List<AppSignFlow> signFlows) {
        // A null or empty list is treated like a failure and shows the error page.
        if (signFlows != null && signFlows.size() > 0) {
            appSignFlows = signFlows;
            if (process_item != null) {
                // Old tabs are removed first, so a retry does not append a second row of tabs.
                process_item.removeAllViews();
            }
            for (int i = 0; i < appSignFlows.size(); i++) {
                TextView outlineTex = (TextView) getLayoutInflater().inflate(R.layout.process_item, null);
                outlineTex.setText(appSignFlows.get(i).getName());
                // A weight of 1 on every tab shares the container's spare space equally among
                // them.
                outlineTex.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                // The first step starts selected, in the same style processClick gives a chosen
                // tab, and its HTML is loaded at once.
                if (i == 0) {
                    outlineTex.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                    outlineTex.setTextSize(16);
                    outlineTex.getPaint().setFakeBoldText(true);
                    selperview = outlineTex;
                    if (process_web != null) {
                        process_web.loadDataWithBaseURL(null, appSignFlows.get(i).getContent(), "text/html", "utf-8", null);
                    }
                }
                // The index is also the view id that processClick compares.
                outlineTex.setId(i);
                // The anonymous listener needs a final copy of the loop index to capture it.
                final int finalI = i;
                outlineTex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processClick(finalI);
                    }
                });
                process_item.addView(outlineTex);
            }
            mLoadService.showSuccess();
        } else {
            mLoadService.showCallback(ErrorCallback.class);
        }

    }

    @Override
    public void appSignFlowByCourseIdFail(String res, int requestType) {
        switch (requestType) {
            // Request type 2000 shows the empty page; any other type shows the error page.
            case 2000:
                mLoadService.showCallback(EmptyCallback.class);
                break;
            default:
                mLoadService.showCallback(ErrorCallback.class);
                break;
        }

    }

}
