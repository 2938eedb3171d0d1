/*
 * Exercises a course's details screen from the home tab's course row. Shared helpers open a
 * course, type and post a comment through an input connection, and buy through the payment screen.
 * The tests play a catalogue section and reopen it, check the comment length and pacing rules,
 * check the coin deduction shown and subtracted, and move an order's state on the server so the
 * same button turns from buying to evaluating to studying. Every test signs up first.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.home.CourseEvaluateAct;
import com.ralsator.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ralsator.eduol.ui.activity.home.SureBuyCourseAct;
import com.ralsator.eduol.ui.activity.live.VideoPlayBlackAct;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A course from the home tab, its catalogue, audition, comments, buying and evaluating; and
 * the rules they rest on: the comment rules, the coin deduction, the buy button's state.
 */
public class CourseTest extends AppTest {

    /** Taps course {@code position} of the home tab's course row. */
    private static HomeCourseDetailsAct details(HomeMainAct main, int position) throws Exception {
        Screens.row(main.findViewById(R.id.rv_video_one), position).itemView.performClick();
        return (HomeCourseDetailsAct) Screens.follow(main);
    }

    /** Types the text into the comment field as the keyboard does, in place of what it holds, and posts it. */
    private static TextView comment(Activity details, String text) {
        TextView field = details.findViewById(R.id.edu_ccmt_txt);
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        // Selecting 0..length before commitText makes the new text replace whatever the field
        // held, so a refused comment still in the field is overwritten by the next call.
        keyboard.setSelection(0, field.length());
        keyboard.commitText(text, 1);
        Screens.click(details, R.id.edu_ccmt_post);
        return field;
    }

    /** Buys the course of the details with Alipay; the stand-in answers unpaid. */
    private static void buyWithAlipay(HomeCourseDetailsAct details) throws Exception {
        Screens.click(details, R.id.coursedails_buy);
        SureBuyCourseAct buy = (SureBuyCourseAct) Screens.follow(details);
        Screens.click(buy, R.id.rb_alipay);
        Screens.click(buy, R.id.tv_sure_buy);
        // The helper returns only once the failure toast appears, so callers go on from an unpaid
        // order.
        Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void catalogueAuditionCommentAndBuy() throws Exception {
        HomeMainAct main = Screens.home();
        Screens.signUp("123456");
        HomeCourseDetailsAct details = details(main, 0);
        assertEquals("专科全程班（思修+大学语文）", Screens.text(details, R.id.tv_course_details_title));

        Screens.click(details, R.id.rl_course_details_catalog);
        View root = details.getWindow().getDecorView();
        ExpandableListView videos = details.findViewById(R.id.fgmt_course_group);
        // The adapter is set once the catalogue data arrives, so the child views below are built
        // only after this.
        Screens.waitFor(() -> videos.getExpandableListAdapter() != null);
        List<String> chips = Screens.texts(root.findViewById(R.id.wwv_ppw_course_details_catalog_class));
        assertEquals("[精讲, 冲刺, 押题]", chips.toString());
        assertEquals("[思想道德修养与法律基础, 大学语文]", Screens.texts(root.findViewById(R.id.wwv_ppw_course_details_catalog_subject)).toString());
        assertEquals("思想道德修养与法律基础", Screens.text(details, R.id.fgmt_coursename));
        videos.getExpandableListAdapter().getChildView(0, 0, true, null, videos).performClick();
        Activity player = Screens.follow(details);
        assertTrue(player instanceof VideoPlayBlackAct);
        assertEquals(System.getProperty("eduol.server") + "/video/101/1.mp4", player.getIntent().getStringExtra("VideoUrl"));
        // played to its end and closed, the section opens again from its start
        VideoView view = ReflectionHelpers.callInstanceMethod(player, "getVideoView");
        // Seeking 60000 ms in gives the reopened player a nonzero position that it must not keep.
        view.seekTo(60000);
        ReflectionHelpers.callInstanceMethod(view, "setPlayState", ReflectionHelpers.ClassParameter.from(int.class, 5));
        // Pausing and stopping through the instrumentation runs the player's own lifecycle
        // callbacks before the same child is tapped again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(player);
        videos.getExpandableListAdapter().getChildView(0, 0, true, null, videos).performClick();
        Activity again = Screens.follow(details);
        assertEquals(0, ((VideoView) ReflectionHelpers.callInstanceMethod(again, "getVideoView")).getCurrentPosition());

        Screens.click(details, R.id.rl_course_details_comment);
        TextView field = comment(details, "老师讲得真好，推荐");
        // Both must hold: the field is cleared and the posted text is in the comment list.
        Screens.waitFor(() -> field.getText().length() == 0
                && Screens.texts(details.findViewById(R.id.rv_course_comment)).contains("老师讲得真好，推荐"));

        buyWithAlipay(details);
    }

    @Test
    public void aCommentNeedsFiveCharactersAndThreeSecondsSinceTheLast() throws Exception {
        HomeMainAct main = Screens.home();
        Screens.signUp("123456");
        HomeCourseDetailsAct details = details(main, 0);
        RecyclerView list = details.findViewById(R.id.rv_course_comment);
        // Reaching row 1 means the comment list has loaded, so the size read next is the count
        // before this test posts.
        Screens.row(list, 1);
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int before = comments.getData().size();

        comment(details, "好课");
        assertEquals("不少于5个字！", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assertion come from the padded text alone: "  好课  " has six
        // characters but only two once trimmed, and it is refused the same way.
        ShadowToast.reset();
        comment(details, "  好课  ");
        assertEquals("不少于5个字！", ShadowToast.getTextOfLatestToast());
        TextView field = comment(details, "第一条评论写得够长");
        Screens.waitFor(() -> field.getText().length() == 0 && comments.getData().size() == before + 1);
        comment(details, "第二条评论紧跟着发");
        // Posted right after the accepted comment, this one is refused and stays in the field.
        assertEquals("禁止快速发言！", ShadowToast.getTextOfLatestToast());
        // After three seconds the tap posts the text still in the field without retyping it, so
        // the list reaches before + 2.
        Thread.sleep(3000);
        Screens.click(details, R.id.edu_ccmt_post);
        Screens.waitFor(() -> field.getText().length() == 0 && comments.getData().size() == before + 2);
    }

    @Test
    public void coinDeductionIsCappedAtTheUsersCoins() throws Exception {
        HomeMainAct main = Screens.home();
        Screens.signUp("123456");
        Screens.click(details(main, 0), R.id.coursedails_buy);
        Activity buy = Screens.follow(main);
        // 10% of 1280 is 128; a new user has 20 coins
        assertEquals("您有20学考币,可以抵用¥-20", Screens.text(buy, R.id.tv_user_xkb_money));
        Screens.click(buy, R.id.cb_user_xkb);
        // Checking the box subtracts the smaller of the 128 share and the 20 coins: 1280 − 20 =
        // 1260. A second tap restores 1280.
        assertEquals("1260", Screens.text(buy, R.id.tv_course_price));
        Screens.click(buy, R.id.cb_user_xkb);
        assertEquals("1280", Screens.text(buy, R.id.tv_course_price));

        // This existing user has 120 coins, more than the 24 share, so here the share is the
        // limit: 480 − 24 = 456.
        Screens.logIn("13800000001", "123456");
        Screens.click(details(main, 1), R.id.coursedails_buy);
        buy = Screens.follow(main);
        // 5% of 480 is 24; the user has 120 coins
        assertEquals("您有120学考币,可以抵用¥-24", Screens.text(buy, R.id.tv_user_xkb_money));
        Screens.click(buy, R.id.cb_user_xkb);
        assertEquals("456", Screens.text(buy, R.id.tv_small_money));
    }

    @Test
    public void theBuyButtonBuysEvaluatesOrStudiesAsCheckCommentSays() throws Exception {
        HomeMainAct main = Screens.home();
        String phone = Screens.signUp("123456");
        buyWithAlipay(details(main, 0));
        // The unpaid order leaves the button at 立即购买 when the course is opened again.
        assertEquals("立即购买", Screens.text(details(main, 0), R.id.coursedails_buy));

        // Moves this user's order on the server to state 1; after the re-login below, the details
        // screen offers 立即评价.
        assertEquals(1, Orders.setState(Screens.server(), phone, 1));
        Screens.logIn(phone, "123456");
        HomeCourseDetailsAct details = details(main, 0);
        Screens.waitFor(() -> "立即评价".equals(Screens.text(details, R.id.coursedails_buy)));
        Screens.click(details, R.id.coursedails_buy);
        // Peeked, not taken, so follow can still open the evaluate screen; the request's intent is
        // kept so the result can be delivered by hand.
        ShadowActivity.IntentForResult request = shadowOf(details).peekNextStartedActivityForResult();
        CourseEvaluateAct evaluate = (CourseEvaluateAct) Screens.follow(details);
        ((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
        ((TextView) evaluate.findViewById(R.id.et_course_evaluate)).setText("课程内容很扎实");
        Screens.click(evaluate, R.id.rtv_course_evaluate_commit);
        Screens.waitFor(evaluate::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own. The evaluate
        // screen's result code and intent are handed to details, which then switches the button.
        shadowOf(details).receiveResult(request.intent, shadowOf(evaluate).getResultCode(), shadowOf(evaluate).getResultIntent());
        assertEquals("立即学习", Screens.text(details, R.id.coursedails_buy));

        HomeCourseDetailsAct again = details(main, 0);
        Screens.waitFor(() -> "立即学习".equals(Screens.text(again, R.id.coursedails_buy)));
        Screens.click(again, R.id.coursedails_buy);
        // In the studied state the button finishes details and starts MineCourseAct instead of
        // buying.
        assertTrue(again.isFinishing());
        assertEquals(MineCourseAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
