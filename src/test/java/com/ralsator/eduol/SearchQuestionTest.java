/*
 * Drives the question search that opens from the question bank page. Each test gets a page from
 * QuestionBank, opens the search screen from its search entry, and either types a keyword or taps
 * a hot or history tag. It then follows the results and detail screens the app starts, using
 * Screens. The search history is kept in SPUtils under "search_history" as keywords each followed
 * by a comma, so one search reads "人生,". The tests read that string after each step, and an empty
 * keyword must leave it empty.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching questions from 题库 → 搜题 (hot words, history, results page by page, a result's
 * detail with collect and 纠错); and the rules it rests on.
 */
public class SearchQuestionTest extends AppTest {

    /** Types the keyword and presses the keyboard's action key. */
    private static void type(Activity search, String keyword) {
        // Setting the text alone starts no search: the search runs from the editor-action
        // listener, which onEditorAction with IME_ACTION_DONE calls as the keyboard's key would.
        EditText field = search.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Runs what the listener posted, so a started results screen is already recorded when the
        // caller looks for it.
        Screens.idle();
    }

    /**
     * Plain lookup with no waiting; the tag groups fill from the network, so callers wait on their
     * child count themselves.
     */
    private static ViewGroup tags(Activity search, int id) {
        return search.findViewById(id);
    }

    @Test
    public void aKeywordFindsQuestionsWhoseDetailIsCollectedAndReported() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        Activity search = QuestionBank.tap(page, R.id.rl_search_test);
        ViewGroup hot = tags(search, R.id.tl_like_search);
        // Hot words come from the server, so the test waits for at least five tags. The loop then
        // checks that the fire icon shows on exactly the first three: i = 0, 1, 2 expect visible,
        // and i = 3 and up expect hidden.
        Screens.waitFor(() -> hot.getChildCount() >= 5);
        for (int i = 0; i < hot.getChildCount(); i++) {
            assertEquals(i < 3, hot.getChildAt(i).findViewById(R.id.img_fire).getVisibility() == View.VISIBLE);
        }

        type(search, "人生");
        // The history is written when the keyword is submitted, before the results screen is even
        // followed.
        assertEquals("人生,", SPUtils.getInstance().getString("search_history"));
        Activity results = Screens.follow(search);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        // Waits for the first page of results; reading getItemCount before that could give 0.
        Screens.row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("人生观的核心是（　）。", "思想道德修养与法律基础  第一章 人生的青春之问"), Screens.texts(Screens.row(list, 0).itemView));
        View more = results.findViewById(R.id.smart_refresh);
        // Pulling the refresh layout up by 400 asks for the next page. There is none, so the toast
        // says so, the layout scrolls back to 0 and the count stays at 3.
        QuestionBank.pull(more, -400);
        Screens.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, more.getScrollY());
        assertEquals(3, list.getAdapter().getItemCount());

        Screens.row(list, 0).itemView.performClick();
        Activity detail = Screens.follow(results);
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("思想道德修养与法律基础", "第一章 人生的青春之问", "单选题", "收藏")));
        Screens.click(detail, R.id.zuo_collectionView);
        // The label flips to 取消收藏 only once the server has answered the collect request, hence the
        // wait.
        Screens.waitFor(() -> Screens.texts(detail).contains("取消收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Screens.click(detail, R.id.tv_submit_wrong);
        assertTrue(Screens.follow(detail) instanceof FeedBackAct);
    }

    @Test
    public void theHistoryIsKeptUntilItIsCleared() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        Activity search = QuestionBank.tap(page, R.id.rl_search_test);
        ViewGroup hot = tags(search, R.id.tl_like_search);
        Screens.waitFor(() -> hot.getChildCount() > 0);
        for (int i = 0; i < hot.getChildCount(); i++) {
            // Taps the hot tag that reads 论语. A tag tap searches as typing does: the history gets
            // "论语," and the results screen's field is prefilled.
            if (Screens.texts(hot.getChildAt(i)).contains("论语")) {
                hot.getChildAt(i).performClick();
            }
        }
        assertEquals("论语,", SPUtils.getInstance().getString("search_history"));
        assertEquals("论语", ((EditText) Screens.follow(search).findViewById(R.id.et_search)).getText().toString());

        // A second search screen shows the one stored keyword as a history tag. Tapping it
        // searches again, and the history still reads "论语,", so a repeated keyword is not stored
        // twice.
        Activity again = QuestionBank.tap(page, R.id.rl_search_test);
        assertEquals(Arrays.asList("论语"), Screens.texts(tags(again, R.id.tl_history_search)));
        tags(again, R.id.tl_history_search).getChildAt(0).performClick();
        assertEquals("论语", ((EditText) Screens.follow(again).findViewById(R.id.et_search)).getText().toString());
        assertEquals("论语,", SPUtils.getInstance().getString("search_history"));

        Activity third = QuestionBank.tap(page, R.id.rl_search_test);
        // The delete icon asks first; only the dialog's ok button empties the preference and hides
        // the history group.
        Screens.click(third, R.id.img_delete);
        Screens.click(third, R.id.pop_tv_ok);
        assertEquals(View.GONE, tags(third, R.id.tl_history_search).getVisibility());
        assertEquals("", SPUtils.getInstance().getString("search_history"));
        assertEquals(0, tags(QuestionBank.tap(page, R.id.rl_search_test), R.id.tl_history_search).getChildCount());
    }

    @Test
    public void anEmptyKeywordStartsNothing() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        Activity search = QuestionBank.tap(page, R.id.rl_search_test);
        // Drains every intent started so far, so the assertNull below sees only what the empty
        // search would start.
        while (shadowOf(search).getNextStartedActivity() != null) {
            // the permission prompt of the main screen
        }
        type(search, "");
        Screens.click(search, R.id.img_start_search);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("search_history"));

        // A real search first, so the results screen exists to test an empty keyword on.
        type(search, "实践");
        Activity results = Screens.follow(search);
        Screens.row(results.findViewById(R.id.rv_search_result), 0);
        type(results, "");
        Screens.click(results, R.id.img_start_search);
        // Gives a possible new request time to come back before checking that the earlier result
        // for 实践 is still listed.
        Thread.sleep(200);
        Screens.idle();
        assertTrue(Screens.texts(results).contains("简述实践对认识的决定作用。"));
    }
}
