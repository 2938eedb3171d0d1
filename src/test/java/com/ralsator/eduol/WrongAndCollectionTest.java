/*
 * Drives the wrong-question and collection lists through Robolectric: each test builds answers on
 * the question-bank page, opens a list from that page and starts row 0's question screen with
 * startRow. After acting there it passes the finished screen's result to the list with back(),
 * since Robolectric does not deliver activity results by itself, then waits for the list to
 * redraw.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.ralsator.eduol.ui.activity.HomeMainAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong-question list (错题本) with redo and remove, the collection list (我的收藏) with
 * review and un-collect; and the rules they rest on. The wrong answers and collections are made on
 * the app's own practice screens by a user the test registers.
 */
public class WrongAndCollectionTest extends AppTest {

    /** Taps 去练习 / 去复习 on row 0 of a list and returns the question screen, once it shows its questions. */
    private static Activity startRow(Activity list) throws Exception {
        // Clicks the start button inside the row's view, not the row itself; Screens.follow then
        // returns the activity that click started.
        Screens.row(list.findViewById(R.id.rv_question_paper_list), 0).itemView.findViewById(R.id.item_tv_start).performClick();
        Activity questions = Screens.follow(list);
        // Waits until the pager has an adapter, so callers act on a screen whose questions are in
        // place.
        Screens.waitFor(() -> ((ViewPager) questions.findViewById(R.id.vp_groupsViewPager)).getAdapter() != null);
        return questions;
    }

    /** Hands the result of a finished screen back to the list that started it, as Android does. */
    private static void back(Activity list, Activity finished) {
        // receiveResult matches the finished screen's intent to the list's start request and
        // delivers its result code and data; idle then lets the list's reload run.
        shadowOf(list).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /**
     * Counts every adapter item, so a count of 1 also rules out any second row.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_question_paper_list)).getAdapter().getItemCount();
    }

    @Test
    public void aWrongQuestionIsRemovedAndACollectedOneUncollected() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        QuestionBank.practise(page, true);

        Activity wrong = QuestionBank.tap(page, R.id.tv_wrong_record);
        assertEquals(Arrays.asList("1、第一章 人生的青春之问", "错题数：1", "去练习"), QuestionBank.row(wrong, R.id.rv_question_paper_list, 0));
        Activity redo = startRow(wrong);
        assertTrue(Screens.texts(redo).contains("移除"));
        // With a single wrong question, removing it leaves nothing to redo, so the screen finishes
        // by itself and shows the 移除成功 toast.
        Screens.click(redo, R.id.tv_remove);
        Screens.waitFor(redo::isFinishing);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        back(wrong, redo);
        Screens.waitFor(() -> Screens.texts(wrong).contains("暂无数据"));

        Activity collected = QuestionBank.tap(page, R.id.tv_mine_collection);
        assertEquals(Arrays.asList("1、第一章 人生的青春之问", "共1题", "去复习"), QuestionBank.row(collected, R.id.rv_question_paper_list, 0));
        Activity review = startRow(collected);
        assertTrue(Screens.texts(review).contains("移除收藏"));
        // Both checks can hold only if texts() matches whole strings: 移除收藏 is present while the
        // bare 移除 of the redo screen is not.
        assertFalse(Screens.texts(review).contains("移除"));
        // Tapping the collection toggle un-collects the only question (共1题), which also closes the
        // screen.
        Screens.click(review, R.id.ll_collectionView);
        Screens.waitFor(review::isFinishing);
        back(collected, review);
        Screens.waitFor(() -> Screens.texts(collected).contains("暂无数据"));
    }

    @Test
    public void removedWrongQuestionsAreSentOnLeaving() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        QuestionBank.mockExam(page);
        Activity wrong = QuestionBank.tap(page, R.id.tv_wrong_record);
        assertEquals(Arrays.asList("1、思想道德修养与法律基础模拟试卷（一）", "错题数：2", "去练习"), QuestionBank.row(wrong, R.id.rv_question_paper_list, 0));

        Activity redo = startRow(wrong);
        Screens.click(redo, R.id.tv_remove);
        // Of the two wrong questions the removed one leaves the pager, so 2 pages become 1, and
        // the screen stays open.
        assertEquals(1, ((ViewPager) redo.findViewById(R.id.vp_groupsViewPager)).getAdapter().getCount());
        assertFalse(redo.isFinishing());
        // A second list opened meanwhile still counts 2, so the removal is not applied until the
        // redo screen is left.
        Activity meanwhile = QuestionBank.tap(page, R.id.tv_wrong_record);
        assertEquals("错题数：2", QuestionBank.row(meanwhile, R.id.rv_question_paper_list, 0).get(1));

        // The back key is what leaves the screen here; once its result is passed back the list
        // reloads showing 1.
        redo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.waitFor(redo::isFinishing);
        back(wrong, redo);
        Screens.waitFor(() -> Screens.texts(wrong).contains("错题数：1"));
    }

    @Test
    public void theListsKeepOnlyTheRowsOfTheShownSubCourse() throws Exception {
        Screens.signUp("123456");
        HomeMainAct main = QuestionBank.open(2);
        Fragment first = QuestionBank.page(main, 0);
        QuestionBank.practise(first, true);
        Fragment second = QuestionBank.page(main, 1);
        QuestionBank.practise(second, true);

        // Runs the same checks for both lists: each page's list must show only the chapter that
        // page practised.
        for (int list : new int[]{R.id.tv_wrong_record, R.id.tv_mine_collection}) {
            Activity mine = QuestionBank.tap(first, list);
            assertEquals("1、第一章 人生的青春之问", QuestionBank.row(mine, R.id.rv_question_paper_list, 0).get(0));
            assertEquals(1, rows(mine));
            Activity other = QuestionBank.tap(second, list);
            assertEquals("1、第一单元 先秦文学", QuestionBank.row(other, R.id.rv_question_paper_list, 0).get(0));
            assertEquals(1, rows(other));
        }
    }
}
