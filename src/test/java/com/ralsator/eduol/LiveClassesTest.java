/*
 * Drives the live-class screens of the home activity under Robolectric. Each test signs up a fresh
 * account with liveTab, taps rows of the upcoming list (rv_today_live) or the past list
 * (rv_before_live), and checks three things: the popups shown, the activities started, and the
 * coin balance read back from UserManager. started drains the shadow's queue of started intents
 * until one for the wanted class turns up, so earlier launches do not spoil the match. Tests keep
 * no state of their own between them.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.live.VideoPlayBlackAct;
import com.ralsator.eduol.ui.activity.live.VipLiveBeforeAct;
import com.ralsator.eduol.ui.activity.talkfun.activity.LiveNativeActivity;
import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live classes on the 直播 tab of a new account (20 coins), and the VIP replays; and the rules
 * they rest on. The stand-in's schedule: upcoming 402 (10 coins) and 403 (free); past 405 (ended, no
 * playback), 404 (playback, 15 coins) and 401 (live now, free).
 */
public class LiveClassesTest extends AppTest {

    /**
     * Opens the home activity first, signs up with password 123456 while it exists, and only then
     * selects tab 1; every test taps inside the returned activity.
     */
    private static HomeMainAct liveTab() throws Exception {
        HomeMainAct main = Screens.home();
        Screens.signUp("123456");
        Screens.tab(main, 1);
        return main;
    }

    /**
     * Clicks the rl_view inside the item view at the given adapter position of the list with id
     * list, not the item view itself, then calls Screens.idle before returning so the effects of
     * the tap are in place.
     */
    private static void tapRow(Activity main, int list, int position) throws Exception {
        Screens.row(main.findViewById(list), position).itemView.findViewById(R.id.rl_view).performClick();
        Screens.idle();
    }

    /** Waits until {@code from} starts an activity of that type, skipping what else it started. */
    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda store the match, since locals captured by a lambda
        // must be effectively final.
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            // Each poll takes the next intent off the shadow's queue, so a non-matching intent is
            // dropped for good; intents without a component are skipped before getClassName could
            // be called on null.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            // Returns true as soon as a match is held, ending the wait before more intents are
            // consumed.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Reads the balance from the current user on each call, so a waitFor on it sees updates as
     * they land.
     */
    private static int coins() {
        return UserManager.getInstance().getUser().getXkwMoney();
    }

    @Test
    public void reservingWithCoinsAndEnteringTheLiveRoom() throws Exception {
        HomeMainAct main = liveTab();
        // Row 0 of the upcoming list is 402, the 10-coin class.
        tapRow(main, R.id.rv_today_live, 0);
        assertTrue(Screens.texts(main).contains("预约直播消耗 10 学考币"));
        // In this flow the pop_tv_cancle button is the one that spends the coins: the balance is
        // awaited to go from 20 to 10.
        Screens.click(main, R.id.pop_tv_cancle);
        Screens.waitFor(() -> coins() == 10);
        assertTrue(Screens.texts(main).contains(main.getString(R.string.main_reservation_successful)));
        Screens.click(main, R.id.pop_img_dismiss);
        // Once reserved, row 0 no longer shows its price.
        assertFalse(Screens.texts(Screens.row(main.findViewById(R.id.rv_today_live), 0).itemView).contains("10 学考币"));

        // Past row 2 is 401, live now and free, so the tap goes straight to the room, whose intent
        // must carry a token extra.
        tapRow(main, R.id.rv_before_live, 2);
        Intent room = started(main, LiveNativeActivity.class);
        assertNotNull(room.getStringExtra("token"));
    }

    @Test
    public void aBoughtPlaybackOpensAndLeavesTooFewCoinsToReserve() throws Exception {
        HomeMainAct main = liveTab();
        // Past row 1 is 404, the 15-coin playback; pop_tv_ok confirms the purchase.
        tapRow(main, R.id.rv_before_live, 1);
        Screens.click(main, R.id.pop_tv_ok);
        Intent playback = started(main, VideoPlayBlackAct.class);
        assertEquals("http://127.0.0.1:" + Screens.server().port() + "/video/live/404.mp4", playback.getStringExtra("VideoUrl"));
        User user = UserManager.getInstance().getUser();
        // 20 - 15 leaves 5 coins, below the 10 that 402 needs.
        assertEquals(5, (int) user.getXkwMoney());
        // The purchase is stored against the account's name as a list holding only 404.
        assertEquals(Collections.singletonList("404"), UserManager.getInstance().getBoughtVideoIds(user.getAccount()));

        tapRow(main, R.id.rv_today_live, 0);
        // With 5 coins, the tap shows the insufficient-coins text followed by the needed amount,
        // 10, instead of the reservation prompt.
        assertTrue(Screens.texts(main).contains(main.getString(R.string.video_live_video_xkb_insufficient) + 10));
        assertFalse(Screens.texts(main).contains("预约直播消耗 10 学考币"));
    }

    @Test
    public void aPastLiveWithoutPlaybackOnlyPointsToTheTeacher() throws Exception {
        HomeMainAct main = liveTab();
        // Past row 0 is 405, ended with no playback.
        tapRow(main, R.id.rv_before_live, 0);
        assertTrue(Screens.texts(main).contains("直播结束-联系老师可以回看~"));
        // Lets time pass first, so any delayed launch would already be queued when the loop below
        // checks.
        Screens.pass(1000);
        // Every queued intent must lack a component, so no app screen was opened; the balance
        // stays at 20.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        assertEquals(20, coins());
    }

    @Test
    public void theFirstReplayOfAnotherVipCoursePlays() throws Exception {
        HomeMainAct main = liveTab();
        // Opens the VIP replay list from the live tab.
        Screens.click(main, R.id.ll_vip_review);
        VipLiveBeforeAct replays = (VipLiveBeforeAct) Screens.follow(main);
        RecyclerView list = replays.findViewById(R.id.rv_live_before);
        // Fetches row 0 once before switching course, so the first course's list is in place
        // first.
        Screens.row(list, 0);
        Screens.click(replays, R.id.fgmt_course_qh);
        // the popup's second course, then confirm
        ViewGroup subjects = replays.findViewById(R.id.wwv_ppw_course_details_catalog_subject);
        subjects.getChildAt(1).findViewById(R.id.channel_zhi_gridview_item).performClick();
        Screens.click(replays, R.id.rtv_ppw_course_details_catalog_confirm);
        // After the switch, row 0 is the first replay of course 104; the player holds its source
        // in the private mUrl field, read by reflection.
        Screens.row(list, 0).itemView.findViewById(R.id.rv_view).performClick();
        Screens.idle();
        assertEquals("http://127.0.0.1:" + Screens.server().port() + "/video/104/1.mp4",
                ReflectionHelpers.getField(replays.findViewById(R.id.video_view), "mUrl"));
    }
}
