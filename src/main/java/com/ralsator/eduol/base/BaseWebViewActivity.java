/*
 * Activity that shows a web page with a LoadSir state layer for the offline case. initData reads
 * the wechat, Title and Url extras, configures the WebView, registers the load service on ll_view
 * and then loads the url. LoadUrl is also the reload action of the no-network page. The back key
 * walks back through the page history before finishing. An EVENTBUS_TYPE_REFRESH event schedules a
 * message 3000 ms later that goes back one page, or finishes the activity when the wechat extra is
 * non-empty. Activity results go to UMShareAPI.
 */
package com.ralsator.eduol.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.util.common.AppUtils;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseActivity {
    @BindView(R.id.hd_details_loading)
    RelativeLayout web_loading;
    @BindView(R.id.hd_details_wv1)
    WebView wv1;
    @BindView(R.id.hd_details_title)
    TextView ag_topname;
    private String title;
    private String url;
    private LoadService loadService;
    private String wechat;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));//设置状态栏颜色
        wechat = getIntent().getStringExtra("wechat");
        title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("Url");
        // Order matters: loadService must exist before initTitleAndLoad calls LoadUrl, which
        // dereferences it.
        initWebView();
        initLoadService();
        initTitleAndLoad();
    }

    @OnClick({R.id.ag_back
    })
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.ag_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press goes back one page while history remains, and only then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv1.canGoBack()) {
                wv1.goBack();
            } else {
                finish();
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that its flows started from this screen get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending refresh message so it cannot go back or finish after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events without a type are ignored; only EVENTBUS_TYPE_REFRESH is acted on.
        if (null == event.getEventType()) {
            return;
        }
        switch (event.getEventType()) {
            case "EVENTBUS_TYPE_REFRESH":
                // The helper thread only queues the message. Because handler was created on the
                // main thread, handleMessage runs there 3000 ms later.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendMessageDelayed(new Message(), 3000);
                    }
                }).start();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With a null or empty wechat, go back one page if history allows, otherwise stay;
            // with a non-empty one, finish.
            if (TextUtils.isEmpty(wechat)) {
                if (wv1.canGoBack()) {
                    wv1.goBack();
                }
            } else {
                finish();
            }
        }
    };

    private void initWebView() {
        WebSettings settings = wv1.getSettings();
        // 清除缓存
        wv1.clearCache(true);
        // 不设置支持JavaScript，加载不如期望 支持javascript
        settings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // SINGLE_COLUMN lays the page out as one column fitted to the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setLoadWithOverviewMode(true); //适应屏幕

        //允许自动播放媒体
        settings.setMediaPlaybackRequiresUserGesture(false);
        wv1.setWebChromeClient(new WebChromeClient());
        wv1.setWebViewClient(new LoadingWebViewClient(BaseWebViewActivity.this, web_loading));
    }

    private void initLoadService() {
        // The no-network page's reload retries the url read from the intent.
        loadService = LoadSir.getDefault().register(findViewById(R.id.ll_view), new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LoadUrl(url);
            }
        });
    }

    private void initTitleAndLoad() {
        // Only a non-empty title is written to ag_topname.
        if (TextUtils.isEmpty(title)) {
            title = "详情页";
        } else {
            ag_topname.setText(title);
        }
        LoadUrl(url);
    }

    public void LoadUrl(String url) {
        // Offline shows NoNetworkCallback. Online with a null or empty url, it shows the content
        // but loads nothing.
        if (AppUtils.isNetworkAvailable(this)) {
            loadService.showSuccess();
            if (null == wv1 || TextUtils.isEmpty(url))
                return;
            // The loading overlay is shown before the request starts.
            web_loading.setVisibility(View.VISIBLE);
            wv1.loadUrl(url);
        } else {
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.base_webview_activity;
    }
}
