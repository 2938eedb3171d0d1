/*
 * Hides an optional loading view once a page finishes loading. Sends tel: and alipays: links, and
 * weixin: links when WeChat is installed, to the system through an ACTION_VIEW intent instead of
 * loading them in the web view.
 */
package com.ralsator.eduol.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsator.eduol.util.common.AppUtils;

/**
 * 页面加载完成后隐藏加载视图；电话、微信、支付宝链接交给系统打开
 */
public class LoadingWebViewClient extends WebViewClient {

    private final Activity activity;
    private final View loadingView;

    public LoadingWebViewClient(Activity activity, View loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null loading view is allowed; nothing is hidden then.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // A weixin: link is handled here only when the install check passes; otherwise the final
        // false lets the web view try to load it.
        if (url.startsWith("tel:") || url.startsWith("alipays:")
                || (url.startsWith("weixin:") && AppUtils.isWeChatInstalled(activity))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // If no activity can take the intent, returning false falls back to the web view's
                // own loading.
                return false;
            }
            return true;
        }
        return false;
    }
}
