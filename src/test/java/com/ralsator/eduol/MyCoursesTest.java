/*
 * Tests my-course study and the offline cache on a new account whose purchases go through
 * SureBuyCourseAct and are then marked paid on the stub server with Orders.setState. buyer,
 * myCourses and videos form the usual path: the Mine tab, then 我的课程, the first order, its course
 * tree, and finally the chapter video page. The ExpandableListView on that page is laid out by
 * hand before its rows are read or tapped. Playback is checked through the player's private mUrl,
 * watch time through the server's per-user watchDay map, and downloads through CacheManager rows
 * and files under AppConstants.VIDEO_DIR.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.activity.home.SureBuyCourseAct;
import com.ralsator.eduol.ui.activity.mine.CacheCourseItemAct;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;
import com.ralsator.eduol.ui.activity.mine.MineOfflineVideoSucAct;
import com.ralsator.eduol.ui.activity.mine.PersonalSettingAct;
import com.ralsator.eduol.ui.adapter.mine.CourseVideoAdapter;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.Orders;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My courses and video study, and the offline cache, from the Mine tab of a new account
 * that bought a course through the app (the tests mark its orders paid in the stand-in); and the rules
 * they rest on.
 */
public class MyCoursesTest extends AppTest {

    /** Runs 365 days; its videos of 思修 (精讲): 1.1 with courseware, 1.2. */
    private static final String FULL = "{\"id\":201,\"kcname\":\"专科全程班（思修+大学语文）\",\"disPrice\":1280,\"xkwMoneyPercent\":0.1,\"config\":\"1,2,3\"}";
    /** Runs 10 days. */
    private static final String SPRINT = "{\"id\":202,\"kcname\":\"思修考前冲刺班\",\"disPrice\":480,\"xkwMoneyPercent\":0.05,\"config\":\"2,3\"}";

    /** A new account that ordered the items in turn through the app, paid by the tests; on the Mine tab. */
    private static HomeMainAct buyer(String... items) throws Exception {
        HomeMainAct main = Screens.home();
        String phone = Screens.signUp("123456");
        StubServer server = Screens.server();
        // Items are bought one at a time: after the i-th purchase the loop waits until setState,
        // which puts this phone's orders in state 1, returns i. Each order is therefore paid
        // before the next is placed.
        for (int i = 1; i <= items.length; i++) {
            // Each JSON item is parsed into the bean that the confirm screen takes as its selItem
            // extra.
            HomeVideoBean item = new Gson().fromJson(items[i - 1], HomeVideoBean.class);
            SureBuyCourseAct buy = Screens.launch(SureBuyCourseAct.class, new Intent().putExtra("selItem", item));
            ((RadioButton) buy.findViewById(R.id.rb_alipay)).setChecked(true);
            Screens.click(buy, R.id.tv_sure_buy);
            // Copied into an effectively final local so the lambda can use it.
            int orders = i;
            Screens.waitFor(() -> Orders.setState(server, phone, 1) == orders);
        }
        // Ends on tab 3, where myCourses and the download entry are clicked.
        Screens.tab(main, 3);
        return main;
    }

    private static MineCourseAct myCourses(HomeMainAct main) throws Exception {
        // Clicks the course entry on the home activity and returns the screen it started.
        Screens.click(main, R.id.ll_mine_course);
        return (MineCourseAct) Screens.follow(main);
    }

    /** The first order of 我的课程 → its tree → 精讲 思修: the video page with its chapter list loaded. */
    private static HomeMyCourseVideosAct videos(MineCourseAct mine) throws Exception {
        Screens.row(mine.findViewById(R.id.rv_mine_course_list), 0).itemView.performClick();
        Activity tree = Screens.follow(mine);
        // Position 1 counts group and child rows alike, as tap does.
        tap(tree.findViewById(R.id.mycourseitem_listview), 1);
        HomeMyCourseVideosAct videos = (HomeMyCourseVideosAct) Screens.follow(tree);
        // The adapter is set once the chapter list has loaded; only then is the list laid out.
        Screens.waitFor(() -> chapters(videos).getExpandableListAdapter() != null);
        laidOut(chapters(videos));
        return videos;
    }

    private static ExpandableListView chapters(Activity videos) {
        return videos.findViewById(R.id.mycourse_explist);
    }

    /** Lays an expanded list out, so that its rows are there to read and tap. */
    private static ExpandableListView laidOut(ExpandableListView list) {
        // Measured with zero (unspecified) specs and laid out into a 480 by 4000 frame, so that
        // rows within 4000 pixels get child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps row {@code position} of an expanded list, groups and children counted. */
    private static void tap(ExpandableListView list, int position) {
        // Positions are those of the laid-out child views. For a chapter list, position 0 is the
        // chapter and 1 and 2 are videos 1.1 and 1.2, as the URLs checked in the tests show.
        laidOut(list).getChildAt(position).performClick();
        Screens.idle();
    }

    private static String playing(Activity videos) {
        // The player keeps its current source in a private mUrl field, read by reflection.
        return ReflectionHelpers.getField(videos.findViewById(R.id.view_super_player), "mUrl");
    }

    /** The seconds of watching that the stand-in summed for the signed-in account, all days together. */
    private static int watched(StubServer server) {
        // Reads the server's private users map, keyed by user id, and the signed-in user's
        // watchDay map from day to seconds.
        Map<Integer, ?> users = ReflectionHelpers.getField(server, "users");
        Map<String, Integer> days = ReflectionHelpers.getField(users.get(UserManager.getInstance().getUserId()), "watchDay");
        // Sums every day's seconds; a user with no entries gives 0.
        return days.values().stream().mapToInt(Integer::intValue).sum();
    }

    private static void wifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow connectivity manager report a connected Wi-Fi network, so code reading
        // the active network sees Wi-Fi.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String server(String path) throws Exception {
        return "http://127.0.0.1:" + Screens.server().port() + "/" + path;
    }

    @Test
    public void anOrderLeadsToItsChapterVideosAndCourseware() throws Exception {
        MineCourseAct mine = myCourses(buyer(FULL));
        Screens.waitFor(() -> Screens.texts(mine).contains("专科全程班（思修+大学语文）"));
        HomeMyCourseVideosAct videos = videos(mine);
        List<String> shown = Screens.texts(videos);
        assertTrue(shown.contains("第一章 人生的青春之问"));
        assertTrue(shown.contains("时长：28分"));

        // Row 1 plays video 1.1. Its courseware is fetched into the external-storage folder and
        // awaited until it reaches its full 64 KiB.
        tap(chapters(videos), 1);
        assertEquals(server("video/101/1.mp4"), playing(videos));
        File ppt = new File(Environment.getExternalStorageDirectory(), ".CourseVideoPPT/人生观讲义");
        Screens.waitFor(() -> ppt.length() == 64 * 1024);

        // The video page is paused and finished by hand and the course list resumed, as leaving
        // the page would do; the check that follows looks at what the resumed list shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(videos);
        videos.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        assertTrue(Screens.texts(mine).contains("思想道德修养与法律基础"));
    }

    @Test
    public void theRenewalPopupShowsOnceWithin15DaysAndEveryOrderIsKept() throws Exception {
        // SPRINT is bought first and runs 10 days, inside the 15-day window, so the renewal popup
        // names it.
        HomeMainAct main = buyer(SPRINT, FULL);
        MineCourseAct mine = myCourses(main);
        Screens.waitFor(() -> Screens.texts(mine).contains("立即续费"));
        assertTrue(Screens.texts(mine).contains("《思修考前冲刺班》还有10天到期，续费后可继续学习"));
        // The preference, keyed by MY_COURSE_ITEM_IDS plus the user id, wraps each item id in bars
        // in purchase order, giving |202||201|, so both orders are kept.
        String account = "MY_COURSE_ITEM_IDS" + UserManager.getInstance().getUserId();
        assertEquals("|202||201|", UserManager.getInstance().getString(account));

        // Opening my courses a second time shows the list without the popup.
        MineCourseAct again = myCourses(main);
        Screens.waitFor(() -> Screens.texts(again).contains("专科全程班（思修+大学语文）"));
        assertFalse(Screens.texts(again).contains("立即续费"));
    }

    @Test
    public void switchingVideoRecordsTheWatchAndTheListReselectsIt() throws Exception {
        MineCourseAct mine = myCourses(buyer(FULL));
        HomeMyCourseVideosAct videos = videos(mine);
        tap(chapters(videos), 1);
        ((VideoView) videos.findViewById(R.id.view_super_player)).seekTo(40000);
        tap(chapters(videos), 2);
        assertEquals(server("video/101/2.mp4"), playing(videos));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(videos);
        videos.finish();

        // On reopening, the first video's watchTime comes back as 40 seconds, and the adapter's
        // videoPosition 1 points at 1.2, the video left playing.
        HomeMyCourseVideosAct again = videos(mine);
        CourseVideoAdapter list = (CourseVideoAdapter) chapters(again).getExpandableListAdapter();
        Screens.waitFor(() -> list.getChild(0, 0).getWatchTime() == 40);
        assertEquals(1, list.videoPosition);
    }

    @Test
    public void aFinishedVideoIsRecordedOnceWithoutItsPauseAndTheNextPlays() throws Exception {
        HomeMyCourseVideosAct videos = videos(myCourses(buyer(FULL)));
        wifi(videos);
        tap(chapters(videos), 1);
        VideoView player = videos.findViewById(R.id.view_super_player);
        // Screens.pass moves time on: 20 s played, then 30 s paused, then 10 s played again.
        Screens.pass(20000);
        player.pause();
        Screens.pass(30000);
        player.resume();
        Screens.pass(10000);
        // the player tells of the video's end: state 5
        ReflectionHelpers.callInstanceMethod(player, "setPlayState", ReflectionHelpers.ClassParameter.from(int.class, 5));
        assertEquals(server("video/101/2.mp4"), playing(videos));
        StubServer server = Screens.server();
        // Once the first report has arrived, one more second of real time gives a second report
        // the chance to land; the total must still be 30.
        Screens.waitFor(() -> watched(server) > 0);
        Thread.sleep(1000);
        // 20 s and 10 s played, the 30 s paused not counted, sent once
        assertEquals(30, watched(server));
    }

    @Test
    public void aQueuedVideoDownloadsAndPlaysFromTheCache() throws Exception {
        HomeMainAct main = buyer(FULL);
        HomeMyCourseVideosAct videos = videos(myCourses(main));
        tap(chapters(videos), 1);
        wifi(videos);
        // The cache button opens a popup listing the chapters; an item click at flat position 1
        // queues video 301, i.e. 1.1.
        Screens.click(videos, R.id.vidos_listcahe);
        PopupWindow pop = shadowOf(videos.getApplication()).getLatestPopupWindow();
        ((ExpandableListView) pop.getContentView().findViewById(R.id.mycourse_explist)).performItemClick(null, 1, 0);
        CacheManager rows = new CacheManager(videos);
        // A download state of "1" marks the row as finished.
        Screens.waitFor(() -> "1".equals(rows.findByVideoId("301").getDownloadState()));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(videos);
        videos.finish();

        // From the Mine tab's download entry the finished course is listed, and its page shows the
        // subject and the last video watched.
        Screens.click(main, R.id.ll_mine_download_course);
        MineOfflineVideoSucAct cache = (MineOfflineVideoSucAct) Screens.follow(main);
        RecyclerView.ViewHolder row = Screens.row(cache.findViewById(R.id.rv_loading_suc_viedeo), 0);
        assertTrue(Screens.texts(row.itemView).contains("专科全程班（思修+大学语文）"));
        row.itemView.findViewById(R.id.rl_view).performClick();
        CacheCourseItemAct items = (CacheCourseItemAct) Screens.follow(cache);
        assertTrue(Screens.texts(laidOut(items.findViewById(R.id.mycourseitem_listview))).contains("思想道德修养与法律基础"));
        assertTrue(Screens.texts(items).contains("上次观看：1.1 人生观的主要内容"));
        tap(items.findViewById(R.id.mycourseitem_listview), 1);
        HomeMyCourseVideosAct cached = (HomeMyCourseVideosAct) Screens.follow(items);
        // The chapter row marks the video 已缓存, and playback uses the app's content-provider URI
        // for the cached file instead of the server URL.
        assertTrue(Screens.texts(laidOut(chapters(cached))).contains("时长：28分  已缓存"));
        tap(chapters(cached), 1);
        assertTrue(playing(cached).startsWith("content://com.ralsator.eduol.provider/"));
        assertTrue(playing(cached).endsWith("/video_301.mp4"));
    }

    @Test
    public void aFailedDownloadFinishesFromTheInProgressListAndMovesToTheCache() throws Exception {
        HomeMainAct main = buyer(FULL);
        HomeMyCourseVideosAct videos = videos(myCourses(main));
        wifi(videos);
        Screens.click(videos, R.id.vidos_listcahe);
        PopupWindow pop = shadowOf(videos.getApplication()).getLatestPopupWindow();
        CacheManager rows = new CacheManager(videos);
        // Inside serverDown, the download of 301 is queued and awaited until FileDownloader
        // reports an error for its id and path, leaving an unfinished row.
        Screens.serverDown(() -> {
            ((ExpandableListView) pop.getContentView().findViewById(R.id.mycourse_explist)).performItemClick(null, 1, 0);
            CacheEntry row = rows.findByVideoId("301");
            Screens.waitFor(() -> FileDownloader.getImpl().getStatus(Integer.parseInt(row.getDownloadId()), row.getFilePath()) == FileDownloadStatus.error);
        });
        videos.finish();

        Screens.click(main, R.id.ll_mine_download_course);
        MineOfflineVideoSucAct cache = (MineOfflineVideoSucAct) Screens.follow(main);
        // The unfinished row shows up in the in-progress count.
        assertTrue(Screens.texts(cache).contains("正在缓存（1）"));
        Screens.click(cache, R.id.rl_loading);
        Activity caching = Screens.follow(cache);
        // Start-all on the in-progress screen retries the download, now with the server reachable,
        // and the test waits until the row is finished.
        Screens.click(caching, R.id.lvDown_allstart);
        Screens.waitFor(() -> "1".equals(rows.findByVideoId("301").getDownloadState()));
        caching.finish();
        // Resuming the cache screen recounts: one cached, none in progress, and the in-progress
        // banner hidden.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cache);
        assertTrue(Screens.texts(cache).contains("已缓存（1）"));
        assertFalse(Screens.texts(cache).contains("正在缓存（1）"));
        assertEquals(View.GONE, cache.findViewById(R.id.rl_loading).getVisibility());
        // a download queued later brings the banner back on the next return
        cached(cache, 302, false, false);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cache);
        assertEquals(View.VISIBLE, cache.findViewById(R.id.rl_loading).getVisibility());
    }

    /** A cache row of the video, finished or not, and its file when there is one. */
    private static void cached(Context context, int videoId, boolean finished, boolean file) throws Exception {
        CacheEntry entry = new CacheEntry();
        entry.setVideoId(String.valueOf(videoId));
        // Video 304 belongs to item 202 (SPRINT); every other id belongs to 201 (FULL).
        entry.setItemsId(videoId == 304 ? 202 : 201);
        entry.setCourseId(101);
        entry.setSectionType("1");
        // The URL number is the id minus 300, e.g. 302 gives video/101/2.mp4, the same URL the
        // chapter list plays for 1.2.
        entry.setUrl(server("video/101/" + (videoId - 300) + ".mp4"));
        entry.setFileName("video_" + videoId);
        // The file sits at VIDEO_DIR/video_<id>.mp4, the name the cached-playback checks look for.
        entry.setFilePath(AppConstants.VIDEO_DIR + "video_" + videoId + ".mp4");
        entry.setDownloadId("1");
        // "1" marks a finished row, "0" an unfinished one.
        entry.setDownloadState(finished ? "1" : "0");
        entry.setPlayPosition("0");
        new CacheManager(context).insert(entry);
        if (file) {
            new File(AppConstants.VIDEO_DIR).mkdirs();
            // An empty file is created; with a finished row, this is what gets played.
            new FileOutputStream(entry.getFilePath()).close();
        }
    }

    @Test
    public void aCachedFileIsPlayedOnlyWhenItsRowIsComplete() throws Exception {
        MineCourseAct mine = myCourses(buyer(FULL));
        cached(mine, 301, true, true);
        // 302 has a file but an unfinished row, so 1.2 still streams from the server while 1.1
        // plays its cached file.
        cached(mine, 302, false, true);
        HomeMyCourseVideosAct videos = videos(mine);
        tap(chapters(videos), 1);
        assertTrue(playing(videos).endsWith("/video_301.mp4"));
        tap(chapters(videos), 2);
        assertEquals(server("video/101/2.mp4"), playing(videos));
    }

    @Test
    public void withTheWifiOnlySettingTheCacheButtonAsksForWifi() throws Exception {
        HomeMyCourseVideosAct videos = videos(myCourses(buyer(FULL)));
        // With the WIFI preference on and no Wi-Fi network set, the cache button shows a dialog
        // asking for Wi-Fi instead of the popup, and its OK opens the settings.
        Screens.click(videos, R.id.vidos_listcahe);
        assertNull(shadowOf(videos.getApplication()).getLatestPopupWindow());
        assertTrue(Screens.texts(videos).contains(videos.getString(R.string.video_live_video_download_wifi)));
        Screens.click(videos, R.id.pop_tv_ok);
        assertEquals(PersonalSettingAct.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // With the preference off, the same button opens the cache popup without Wi-Fi.
        PreferenceUtils.putBoolean(videos, "WIFI", false);
        Screens.click(videos, R.id.vidos_listcahe);
        assertNotNull(shadowOf(videos.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void deletingACachedCourseDeletesItsRowsAndFiles() throws Exception {
        // Both courses are bought so that 304, of item 202, sits beside 301 and 302 of item 201.
        HomeMainAct main = buyer(SPRINT, FULL);
        myCourses(main);
        cached(main, 301, true, true);
        cached(main, 302, true, true);
        cached(main, 304, true, true);
        Screens.click(main, R.id.ll_mine_download_course);
        MineOfflineVideoSucAct cache = (MineOfflineVideoSucAct) Screens.follow(main);
        // The title's right button enters edit mode. Selecting row 0 and deleting removes only
        // that course's rows and files, 301 and 302.
        Screens.click(cache, R.id.tv_title_right);
        RecyclerView list = cache.findViewById(R.id.rv_loading_suc_viedeo);
        Screens.row(list, 0).itemView.findViewById(R.id.rl_view).performClick();
        Screens.click(cache, R.id.tv_delete);

        CacheManager rows = new CacheManager(cache);
        assertNull(rows.findByVideoId("301"));
        assertNull(rows.findByVideoId("302"));
        assertFalse(new File(AppConstants.VIDEO_DIR, "video_301.mp4").exists());
        assertFalse(new File(AppConstants.VIDEO_DIR, "video_302.mp4").exists());
        assertNotNull(rows.findByVideoId("304"));
        assertTrue(new File(AppConstants.VIDEO_DIR, "video_304.mp4").exists());
        // One course, the one holding 304, is left in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
