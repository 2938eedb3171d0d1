/*
 * Tests the feedback screen reached from the 我的 tab. Helpers open it for a newly signed-up user,
 * tap the photo grid's add tile, answer the system picker with temporary files and submit text.
 * open() keeps the user's phone in a field so that each test can read back from the server what
 * was actually sent, not only what the screen shows.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralsator.eduol.ui.activity.HomeMainAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback (意见反馈) with a category, text and photos or a video, opened from 我的; and the
 * rules it rests on.
 */
public class FeedbackTest extends AppTest {

    private String phone;

    private Activity open() throws Exception {
        phone = Screens.signUp("123456");
        HomeMainAct main = QuestionBank.open(3);
        Screens.click(main, R.id.tv_mine_feed_back);
        return Screens.follow(main);
    }

    /** Taps the add tile of the photo grid. */
    private static void add(Activity feedback) throws Exception {
        RecyclerView grid = feedback.findViewById(R.id.rv_select_photo);
        // The add tile is taken as the grid's last item, at item count minus one.
        Screens.row(grid, grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.img_photo).performClick();
        Screens.idle();
    }

    /** Answers the system picker that the screen opened with files of that type; returns the picker's intent. */
    private static Intent pick(Activity feedback, String type, String... names) throws Exception {
        // Consumes the latest started-for-result request, which must be the picker opened by the
        // preceding tap.
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        ClipData files = null;
        for (String name : names) {
            // Each name is both the temp file's suffix and its contents, so every picked file has
            // a non-empty body.
            File file = File.createTempFile("pick", name);
            Files.write(file.toPath(), name.getBytes());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData with the given MIME type and later items are
            // appended; with no names the result data carries null.
            if (files == null) {
                files = new ClipData("media", new String[]{type}, item);
            } else {
                files.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(files);
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, data);
        Screens.idle();
        // The screen's own request is returned so tests can check which MIME type it asked for.
        return picker.intent;
    }

    private static void send(Activity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText(text);
        Screens.click(feedback, R.id.tv_submit);
    }

    @Test
    public void feedbackWithACategoryTextAndTwoPhotosIsSent() throws Exception {
        Activity feedback = open();
        ((ViewGroup) feedback.findViewById(R.id.tl_type)).getChildAt(3).performClick(); // 课程质量
        add(feedback);
        Screens.click(feedback, R.id.pop_tv_select_photo);
        assertEquals("image/*", pick(feedback, "image/png", ".png", ".png").getType());
        // Two photos plus the add tile make three items.
        assertEquals(3, ((RecyclerView) feedback.findViewById(R.id.rv_select_photo)).getAdapter().getItemCount());

        send(feedback, "课程视频的声音太小");
        Screens.waitFor(feedback::isFinishing);
        assertEquals("谢谢提交，您的反馈我们会尽快修改！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Feedback.from(Screens.server(), phone).get(0);
        assertEquals("Android_edu_1.0.0 : 课程视频的声音太小", sent.get("errorContent").getAsString());
        // The fourth category tab, child index 3, goes out as state "4".
        assertEquals("4", sent.get("state").getAsString());
        // The two picked photos arrive as one comma-joined value.
        assertEquals(2, sent.get("errorIconUrl").getAsString().split(",").length);
    }

    @Test
    public void theTextIsRequiredWithFiveCharactersAtLeast() throws Exception {
        Activity feedback = open();
        send(feedback, "");
        assertEquals("请填写您的意见!", ShadowToast.getTextOfLatestToast());
        send(feedback, "声音太小");
        assertEquals("请最少填写五个字", ShadowToast.getTextOfLatestToast());
        // A short wait gives an accepted submit time to finish the screen or reach the server, so
        // the two checks after it show that neither happened.
        Thread.sleep(200);
        assertFalse(feedback.isFinishing());
        assertTrue(Feedback.from(Screens.server(), phone).isEmpty());
    }

    @Test
    public void photosAndAVideoExcludeEachOther() throws Exception {
        Activity feedback = open();
        add(feedback);
        Screens.click(feedback, R.id.pop_tv_select_photo);
        pick(feedback, "image/png", ".png");
        add(feedback);
        // Once a photo is in the grid, the add popup offers no video option, and the picker still
        // asks for images.
        assertNull(feedback.findViewById(R.id.pop_tv_select_video));
        assertEquals("image/*", pick(feedback, "image/png", ".png").getType());
        RecyclerView grid = feedback.findViewById(R.id.rv_select_photo);
        // Deleting row 0 twice removes both photos, emptying the grid so the video option returns.
        for (int left = 2; left > 0; left--) {
            Screens.row(grid, 0).itemView.findViewById(R.id.img_delect).performClick();
            Screens.idle();
        }

        add(feedback);
        Screens.click(feedback, R.id.pop_tv_select_video);
        assertEquals("video/*", pick(feedback, "video/mp4", ".mp4").getType());
        // A picked video replaces the photo grid with the video view, and the request carries the
        // video URL without errorIconUrl.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.rl_video).getVisibility());
        send(feedback, "视频播放时卡顿");
        Screens.waitFor(feedback::isFinishing);
        List<JsonObject> sent = Feedback.from(Screens.server(), phone);
        assertTrue(sent.get(0).get("ErrorVideoUrl").getAsString().endsWith(".mp4"));
        assertFalse(sent.get(0).has("errorIconUrl"));
    }
}
