/*
 * Opens the XPopup share panel (VideoSharePop) for a given title and link. showLiveShare forwards
 * to showShare, and showShare passes the title twice, once as the panel's title and once as its
 * content.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.lxj.xpopup.XPopup;

/**
 * 分享：打开分享面板（VideoSharePop）。标题和链接都有时分享该链接，否则分享应用下载页
 */
public class ShareDialog {

    private Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * imageUrl 不用：面板的缩略图固定为应用图标
     */
    public void showShare(View anchor, String title, String url, String imageUrl) {
        // The same title string fills both the third and the fourth VideoSharePop argument, so the
        // panel's content text always equals its title here.
        new XPopup.Builder(activity)
                .asCustom(new VideoSharePop(activity, title, url, title))
                .show();
    }

    /**
     * 分享直播间（游客身份的观看地址）
     */
    public void showLiveShare(View anchor, String url, String title) {
        showShare(anchor, title, url, null);
    }
}
