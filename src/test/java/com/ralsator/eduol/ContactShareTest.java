/*
 * Drives the main screen through three share-related paths in one test and checks each result
 * through Robolectric shadows. It covers the contact button opening a chat link in a web page, the
 * invite-friends share panel, and a news page's share panel with and without an installed target.
 * It ends on the agreement page, whose share button is hidden.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.ui.activity.HomeMainAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's WeChat from the main screen, web pages and their share panel, sharing the app.
 */
public class ContactShareTest extends AppTest {

    @Test
    public void wechatContactWebPagesAndSharing() throws Exception {
        HomeMainAct main = Screens.home();
        View screen = main.getWindow().getDecorView();
        // Registers this package with the shadow package manager, so the app sees it as installed
        // before the contact button is tapped.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);

        Screens.click(main, R.id.indexall_zx);
        Screens.waitFor(() -> Screens.texts(main).contains("详情添加 xkw_teacher01"));
        screen.findViewById(R.id.pop_tv_ok).performClick();
        Activity page = Screens.follow(main);
        assertTrue(page instanceof BaseWebViewActivity);
        assertEquals("weixin://dl/chat?xkw_teacher01", shadowOf((WebView) page.findViewById(R.id.hd_details_wv1)).getLastLoadedUrl());

        // sharing the app from 我的 → 邀请好友
        Screens.click(main, R.id.tv_mine_invite_friend);
        screen.findViewById(R.id.wx_hy).performClick();
        // The panel's views leave the decor view once a target is tapped, so null here shows the
        // panel closed.
        assertNull(screen.findViewById(R.id.wx_hy));

        // a news page shares itself; without QQ the panel stays and says so
        Screens.row(main.findViewById(R.id.rv_video_news), 0).itemView.findViewById(R.id.item_rv_layout).performClick();
        Activity news = Screens.follow(main);
        Screens.click(news, R.id.web_share);
        View panel = news.getWindow().getDecorView();
        panel.findViewById(R.id.qq).performClick();
        // No package for this target was registered, so the tap only shows the toast; the panel
        // must still be up for the next line to find wx_py.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.wx_py).performClick();
        assertNull(panel.findViewById(R.id.wx_py));

        // the agreement page offers no share
        Screens.click(main, R.id.img_setting);
        Activity settings = Screens.follow(main);
        Screens.click(settings, R.id.tv_user);
        Activity agreement = Screens.follow(settings);
        assertEquals(View.INVISIBLE, agreement.findViewById(R.id.web_share).getVisibility());
    }
}
