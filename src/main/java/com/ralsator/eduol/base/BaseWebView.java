/*
 * Activity that displays one web page under a title bar. createIntent packs the title and url as
 * extras, and initData calls initWebView. initWebView reads the extras, clears the cache, enables
 * JavaScript and media autoplay, falls back to the about_web_url string when no url was given, and
 * loads the page. UrlWebViewClient takes over every navigation: two listed prefixes and weixin:
 * links go to the system as ACTION_VIEW intents, and other http(s) links load in the same view.
 * Both the back key and the rl_back button destroy the WebView and finish.
 */
package com.ralsator.eduol.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.util.common.AppUtils;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebView extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web_loading)
    ProgressBar web_loading;
    /**
     * Looked up with findViewById in initWebView, not bound by ButterKnife.
     */
    WebView webView;// 浏览器该类封装了显示网页的功能

    private String title;
    private String url;

    /**
     * 打开该Activity的入口
     */

    public static Intent createIntent(Context context, String title, String url) {
        // The keys "title" and "url" must match those read in initWebView.
        Intent intent = new Intent(context, BaseWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            // The title is set whenever an intent exists, even if its value is null.
            tv_title.setText(title);
        }
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // 清除缓存
        webView.clearCache(true);
        // 不设置支持JavaScript，加载不如期望 支持javascript
        settings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new UrlWebViewClient());

        // NARROW_COLUMNS fits text columns to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setLoadWithOverviewMode(true); //适应屏幕

        //允许自动播放媒体
        settings.setMediaPlaybackRequiresUserGesture(false);

        // There are three cases. A non-empty url is kept. A null url, e.g. from an intent without
        // the extra, is replaced by about_web_url. An empty string matches neither branch and is
        // passed to loadUrl unchanged.
        if (url != null && !url.equals("")) {
            tv_title.setText(title);
        } else if (url == null) {
            url = BaseApplication.getInstance().getString(R.string.about_web_url);// 根据实际情况设置地址
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves at once, without stepping back through the page history.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.destroy();
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.rl_back})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The view is destroyed and the activity finished whether or not a history step
                // was taken.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.destroy();
                finish();
                break;

        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.base_web_view;
    }


    /**
     * 该类辅助WebView处理页面加载与链接跳转
     */
    class UrlWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar once any page finishes, including pages reached by links.
            web_loading.setVisibility(View.GONE);
            float metricsWidth = 0;
            float metricsHeight = 0;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            metricsWidth = dm.widthPixels;
            metricsHeight = dm.heightPixels;
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every url means the WebView never navigates on its own. Matched
            // prefixes are handed to other apps, http(s) urls are loaded explicitly, and anything
            // else, e.g. a tel: link, is dropped.
            if (url.startsWith("http://a.app.qq.com/o/simple.jsp")
                    || url.startsWith("https://a.app.qq.com/o/simple.jsp")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.startsWith("http://m.appsite.example/yx_downLoad.html")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.startsWith("weixin:")) {
                // 已安装微信时交给系统打开 weixin: 链接
                boolean isApPInstall = AppUtils.isWeChatInstalled(BaseWebView.this);
                // Without WeChat installed, the weixin: link is ignored.
                if (isApPInstall) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            } else if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
