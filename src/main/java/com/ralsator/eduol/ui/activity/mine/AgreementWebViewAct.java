/*
 * Shows a web page in a WebView, taken from the Url extra or from the about_web_url resource when
 * that extra is missing, and offers sharing. initData reads the intent extras, configures the
 * WebView and loads the page. AgreementWebClient keeps http and https navigation inside the
 * WebView and hands store, download and WeChat links to other apps. Clicked handles the back and
 * share buttons, drawing share data from the AppShare or Jpush extras or from a live URL fetched
 * for the room. Back actions destroy the WebView before finishing, and onActivityResult passes
 * results on to UMShareAPI.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.home.AppNews;
import com.ralsator.eduol.entity.other.JPush;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.umeng.socialize.UMShareAPI;

@SuppressLint("SetJavaScriptEnabled")
public class AgreementWebViewAct extends BaseActivity {
    private String url;
    private AppNews appNews;
    private String shareTitle;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * Room id passed to AppUtils.requestLiveUrl by the live share button.
     */
    private String roomId;
    private String liveTitle, problemTitle;
    private JPush pushMessage;
    @BindView(R.id.ag_back)
    View ag_back;
    @BindView(R.id.ag_topname)
    TextView ag_topname;
    @BindView(R.id.ag_view)
    View ag_view;
    @BindView(R.id.web_share)
    TextView web_share;
    @BindView(R.id.myProgressBar)
    View myProgressBar;
    @BindView(R.id.web_loading)
    View web_loading;

    private ShareDialog shareDialog;

    @BindView(R.id.ag_live_view)
    View ag_live_view;
    @BindView(R.id.ag_live_back)
    View ag_live_back;
    @BindView(R.id.ag_live_share)
    TextView ag_live_share;


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.private_agreement_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        url = getIntent().getStringExtra("Url");
        roomId = getIntent().getStringExtra("Room");
        liveTitle = getIntent().getStringExtra("Livetitle");
        problemTitle = getIntent().getStringExtra("problemTitle");
        appNews = (AppNews) getIntent().getSerializableExtra("AppShare");
        pushMessage = (JPush) getIntent().getSerializableExtra("Jpush");
        // The share button is hidden for the fixed address and for AppConstants.AGREEMENT_URL;
        // INVISIBLE keeps its space in the layout.
        if (url != null && (url.equals("http://www.eduapp.example/apphtml/userxy.html") || url.equals(AppConstants.AGREEMENT_URL))) {
            web_share.setVisibility(View.INVISIBLE);
        }
        shareDialog = new ShareDialog(this);
        myProgressBar.setVisibility(View.GONE);
        webView = findViewById(R.id.wv1);
        WebSettings webSettings = webView.getSettings();
        // The cache is cleared on every open so the page is fetched again.
        webView.clearCache(true);
        //设置支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置可以自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebViewClient,主要是处理url中满足一定条件拦截并处理一些事件
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new AgreementWebClient();
        webView.setWebViewClient(webViewClient);
        //设置网页布局类型：
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 自适应屏幕
        //设置图片自动加载
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        // Lets page media start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);// 自动播放js声音
        // A non-empty Url sets the title, and a null one falls back to about_web_url; an empty
        // string meets neither branch and is passed to loadUrl unchanged.
        if (url != null && !url.equals("")) {
            ag_topname.setText("详情页");
        } else if (url == null) {
            url = BaseApplication.getInstance().getString(R.string.about_web_url);
        }
        webView.loadUrl(url);
    }


    @OnClick({R.id.ag_back, R.id.web_share, R.id.ag_live_back, R.id.ag_live_share})
    void Clicked(View v) {
        switch (v.getId()) {
            // Both back buttons end the screen after destroying the WebView.
            case R.id.ag_back:
            case R.id.ag_live_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.destroy();
                finish();
                break;
            case R.id.web_share:
                // Share data comes from the AppShare news first, else from the push message; the
                // news image URL is a fixed site prefix plus its thumb path.
                if (appNews != null) {
                    shareTitle = appNews.getTitle();
                    shareUrl = url;
                    shareImageUrl = "http://m.eduapp.example/" + appNews.getThumb();
                } else if (pushMessage != null) {
                    shareTitle = pushMessage.getContent();
                    shareUrl = pushMessage.getUrl();
                    shareImageUrl = pushMessage.getImgUrl();
                }
                // If neither extra supplied a URL, the current page URL and problemTitle are
                // shared.
                if (ListUtils.isEmpty(shareUrl)) {
                    shareUrl = url;
                    shareTitle = problemTitle;
                }
                shareDialog.showShare(v, shareTitle, shareUrl, shareImageUrl);
                break;
            case R.id.ag_live_share:
                // The live URL is requested for the room as a guest; a non-empty result replaces
                // url and is shared with liveTitle, and a failure leaves the screen unchanged.
                AppUtils.requestLiveUrl(this, roomId, "", "guest", 0, new CommonSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (s != null && !s.equals("")) {
                            url = s;
                            shareDialog.showLiveShare(v, url, liveTitle);
                        }
                    }

                    @Override
                    protected void onFail(String e, int errorCode, boolean isNetWorkError) {

                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press destroys the WebView and finishes, and the event is consumed; other
        // keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                webView.destroy();
                finish();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Hides the loading overlay when a page finishes, and decides where each navigation goes.
     */
    class AgreementWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            web_loading.setVisibility(View.GONE);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;// 宽度
            int height = dm.heightPixels;// 高度
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // App-store landing links open in an external viewer through ACTION_VIEW.
            if (url.startsWith("http://a.app.qq.com/o/simple.jsp") || url.startsWith("https://a.app.qq.com/o/simple.jsp")) {//腾讯应用
                //只能启动应用商店
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else if (url.startsWith("http://m.eduapp.example/yx_downLoad.html")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.startsWith("weixin:")) {//说明是微信啊
                if (AppUtils.isWeChatInstalled(AgreementWebViewAct.this)) {

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {//http协议或者https
                view.loadUrl(url);
            }
            // Returning true in every case stops the WebView from loading the URL itself, so only
            // the branches above act.
            return true;
        }
    }

    /**
     * Assigned in initData through findViewById, not by the binding class.
     */
    WebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives the results of activities it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
