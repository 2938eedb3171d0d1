/*
 * Shows the sign-up process steps for a course passed in the intent: a row of tappable step labels
 * above a WebView that renders the selected step's HTML. initData sets up the WebView, registers a
 * LoadSir status layer over ll_view and calls loadData. loadData asks CourseLevelPresenter for the
 * flows, and the presenter answers through showFlows or showResult. showFlows rebuilds the label
 * row and selects and renders the first step, and selectProcessItem later moves the highlight and
 * swaps the content. flows and selectedItem are shared by these methods, so tapping a label works
 * only after showFlows has run.
 */
package com.ralsator.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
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
import com.ralsator.eduol.entity.other.AppSignFlow;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProcessAct extends BaseActivity implements CourseLevelView {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.process_web)
    WebView process_web;

    @BindView(R.id.process_item)
    LinearLayout process_item;

    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    /**
     * Rebuilt on each loadData call, and it only ever carries courseId.
     */
    private Map<String, String> params = null;
    private LoadService loadService;
    private List<AppSignFlow> flows;
    private Course course;
    /**
     * The label currently highlighted. It stays null until showFlows builds the row, so
     * selectProcessItem does nothing before then.
     */
    private TextView selectedItem;


    @Override
    protected BasePresenter getPresenter() {
        // loadData casts mPresenter to CourseLevelPresenter, so the presenter supplied here must
        // be of that type.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // If chaCourse is absent, course stays null and loadData leaves the empty view up without
        // sending a request.
        course = (Course) getIntent().getSerializableExtra("chaCourse");

        tv_title.setText(R.string.home_content_registration_guide);

        initWebView();

        // Reload from a status view shows the loading view and repeats the request.
        loadService = LoadSir.getDefault().register(ll_view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadData();
            }
        });
        loadData();
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    private void initWebView() {
        WebSettings webSettings = process_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        process_web.setWebChromeClient(new WebChromeClient());
        // The custom client keeps links that are followed inside this WebView.
        process_web.setWebViewClient(new ProcessWebViewClient());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @OnClick({R.id.img_finish})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    /**
     * 点击流程节点
     */
    private void selectProcessItem(int num) {
        if (selectedItem == null) {
            return;
        }
        // Relies on the child at index num being the label built for flows[num]. showFlows adds
        // the labels in order and sets each id to its index.
        TextView textView = (TextView) process_item.getChildAt(num);
        // Tapping the label that is already selected returns early, so the same HTML is not
        // reloaded.
        if (selectedItem.getId() == textView.getId()) {
            return;
        }
        //取消上一个选中的标签
        selectedItem.setTextColor(getResources().getColor(R.color.text_color_868688));
        // Unselected labels use size 13 without bold. Selected ones use size 16, bold and the
        // accent color, matching the first label's style in showFlows.
        selectedItem.setTextSize(13);
        selectedItem.getPaint().setFakeBoldText(false);

        //显示下一个标签的内容
        process_web.loadDataWithBaseURL(null, flows.get(num).getContent(), "text/html", "utf-8", null);
        //展示选中的标签
        textView.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
        textView.setTextSize(16);
        textView.getPaint().setFakeBoldText(true);

        selectedItem = textView;
    }

    @Override
    protected int getResViewId() {
        return R.layout.process_activity;
    }

    public void loadData() {//流程
        // Empty is shown first, so a null course ends in the empty view. Otherwise it is replaced
        // at once by the loading or no-network view.
        loadService.showCallback(EmptyCallback.class);
        params = new HashMap<String, String>();
        if (course != null) {
            params.put("courseId", course.getId() + "");
            // Without a network no request is sent, and the no-network view offers reload.
            if (AppUtils.isNetworkAvailable(this)) {
                loadService.showCallback(LoadingCallback.class);
                ((CourseLevelPresenter) mPresenter).loadSignFlows(params);
            } else {
                loadService.showCallback(NoNetworkCallback.class);
            }
        }
    }

    class ProcessWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView and returns true so the system does not hand it
            // elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    }

    @Override
    public void showFlows(List<AppSignFlow> appSignFlows) {
        // A null or empty result shows the empty view and keeps any earlier labels and flows.
        if (appSignFlows == null || appSignFlows.size() <= 0) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }

        this.flows = appSignFlows;
        if (process_item != null) {
            // Clears the old labels so a reload does not append a second row.
            process_item.removeAllViews();
        }

        for (int i = 0; i < flows.size(); i++) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.process_item, null);
            textView.setText(flows.get(i).getName());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every label makes the labels share the row's spare space equally.
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);

            if (i == 0) {//默认显示第一个流程
                textView.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(true);
                selectedItem = textView;
                if (process_web != null) {
                    process_web.loadDataWithBaseURL(null, flows.get(i).getContent(), "text/html", "utf-8", null);
                }
            }

            // The id equals the index so selectProcessItem can compare selections by id. num is
            // copied into a final local so the listener can capture it.
            textView.setId(i);
            final int num = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProcessItem(num);
                }
            });
            process_item.addView(textView);
        }
        // Success is shown only after every label has been added.
        loadService.showSuccess();
    }

    @Override
    public void showResult(String result, int requestNum) {
        // Request code 2000 shows the error view with reload; any other code shows the empty view.
        if (requestNum == 2000) {
            loadService.showCallback(ErrorCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }
}
