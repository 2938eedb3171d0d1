/*
 * Drives the question-bank screens end to end under Robolectric. A test signs up or logs in,
 * reaches a sub-course page of the 题库 tab through testbank, picks a chapter type or a paper, and
 * answers by clicking option boxes. It then submits and reads the report's three figures. Each
 * next screen is launched by hand from the Intent the previous one started (open), and a finished
 * screen's result is handed back with back, so a screen must be finishing before back is called on
 * it. The main field is set by testbank and read by pick, chapter and exam, so testbank has to run
 * first.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.mine.UserColligationScore;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.mine.MineScoreAct;
import com.ralsator.eduol.ui.activity.testbank.QuestionAskQuestionsAct;
import com.ralsator.eduol.ui.activity.testbank.fragment.TestbankChildFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.TestbankFragment;
import com.ralsator.eduol.ui.activity.testbank.problem.ChapterExercisesAct;
import com.ralsator.eduol.ui.activity.testbank.problem.MockTestAct;
import com.ralsator.eduol.ui.activity.testbank.problem.PracticeDailyAct;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chapter practice, mock exams and past papers, daily practice and challenges,
 * from the 题库 tab; then the question choice, the report, the expired session and the retake.
 */
public class QuestionBankTest extends AppTest {

    /**
     * Indexed by letter - 'A' in answer, so "A" to "D" map to positions 0 to 3.
     */
    private static final int[] BOXES = {R.id.check_a, R.id.check_b, R.id.check_c, R.id.check_d};
    /**
     * Matched exactly against the screen's texts as the prompt the app shows once a picked type
     * has nothing left undone.
     */
    private static final String DONE = "您完成该该章节（题型）所有题目，是否继续做题?";
    /**
     * Null until testbank runs in the current test; pick, chapter and exam rely on it.
     */
    private HomeMainAct main;

    @Test
    public void chapterPracticeFromTheTestbankTab() throws Exception {
        Screens.signUp("123456");
        TestbankChildFragment bank = testbank(0);
        ViewGroup rows = bank.getView().findViewById(R.id.cha_listview);
        // Sub-course 0 lists two chapter rows; the first starts at 0 done of 3.
        Screens.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("第一章 人生的青春之问", "开始学习", "0 /", "3"), Screens.texts(rows.getChildAt(0)));

        // Type 0 of the grid takes every type, so the round holds all three of the chapter's
        // questions.
        ChapterExercisesAct practice = chapter(bank, 0, 0);
        assertEquals(3, pager(practice).getAdapter().getCount());
        // Night mode is switched in the middle of the round, and the screen must survive it, or
        // the answers given so far would be lost.
        answer(practice, 1, "A");
        Screens.click(practice, R.id.img_setting);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.day_night_switch_btn).performClick();
        Screens.idle();
        assertTrue(ThemeManager.getInstance().isNightMode());
        assertFalse(practice.isDestroyed());
        answer(practice, 2, "AB");
        answer(practice, 3, "A");
        // One saved problem per answered question: questions 1, 2 and 3.
        assertEquals(3, UserManager.getInstance().getSaveProblems().size());

        MineScoreAct score = submit(practice);
        // Question 2 answered AB is the only wrong one, so 2 of 3 right gives 67%, with 1 wrong
        // and 3 done.
        assertEquals(Arrays.asList("67%", "1", "3"), report(score));
        assertTrue(Screens.texts(score).contains("→1.已经掌握了大部分考点，建议重点复习错题本中的题目，并多做历年真题熟悉出题方式。"));
        Screens.click(score, R.id.ll_look_wrong_list);
        // The wrong-question list started by the report groups wrong answers by chapter; this
        // chapter has the single wrong one.
        Activity wrongList = open(Screens.started(score));
        List<String> chapter = Screens.texts(Screens.row(wrongList.findViewById(R.id.rv_question_paper_list), 0).itemView);
        assertTrue(chapter.containsAll(Arrays.asList("1、第一章 人生的青春之问", "错题数：1")));
        Screens.click(score, R.id.tv_look_answer);
        // Returning from the report puts the practice into review, which hides the submit button.
        back(score, practice);
        assertEquals(View.GONE, practice.findViewById(R.id.tv_test).getVisibility());
        List<String> wrong = Screens.texts(page(practice, 2));
        // On question 2 the item after the 你的答案： label is the user's A,B, and the one before it
        // reads A,B,C.
        assertEquals("A,B", wrong.get(wrong.indexOf("你的答案：") + 1));
        assertEquals("A,B,C", wrong.get(wrong.indexOf("你的答案：") - 1));

        // The old first row is kept so the wait can tell when the list was rebuilt after the
        // return, where it now reads 再次学习 and 3 of 3.
        View before = rows.getChildAt(0);
        Screens.click(practice, R.id.rl_back);
        back(practice, main);
        Screens.waitFor(() -> rows.getChildAt(0) != before);
        assertEquals(Arrays.asList("第一章 人生的青春之问", "再次学习", "3 /", "3"), Screens.texts(rows.getChildAt(0)));
        // Type 1 of a chapter done through raises a dialog; cancelling it and asking again shows
        // the DONE prompt.
        pick(bank, 0, 1);
        Screens.click(main, R.id.pop_tv_cancle);
        rows.getChildAt(0).performClick();
        bank.getView().findViewById(R.id.chap_pop_exe).performClick();
        assertTrue(Screens.texts(main).contains(DONE));
    }

    @Test
    public void everyReturnFromPracticeStillReachesTheTestbankTab() throws Exception {
        Screens.signUp("123456");
        TestbankChildFragment bank = testbank(0);
        ViewGroup rows = bank.getView().findViewById(R.id.cha_listview);
        // Returns one more time than the main screen has fragments; each round must see the
        // chapter list rebuilt, so no return may leave the tab stale.
        int returns = main.getSupportFragmentManager().getFragments().size() + 1;
        for (int i = 0; i < returns; i++) {
            Screens.waitFor(() -> rows.getChildCount() == 2);
            View before = rows.getChildAt(0);
            ChapterExercisesAct practice = chapter(bank, 0, 0);
            // Finished before back, which asserts that the screen is finishing.
            practice.finish();
            back(practice, main);
            Screens.waitFor(() -> rows.getChildAt(0) != before);
        }
    }

    @Test
    public void aQuestionsDiscussionKeepsItsTopicsWhenNoMoreCome() throws Exception {
        Screens.signUp("123456");
        // A question with only an id and a chapter is enough for the discussion screen, passed
        // under the extra QuestionId.
        QuestionLib question = new Gson().fromJson("{\"id\":1,\"chapterId\":1001}", QuestionLib.class);
        QuestionAskQuestionsAct ask = Screens.launch(QuestionAskQuestionsAct.class, new Intent().putExtra("QuestionId", question));
        Screens.waitFor(() -> Screens.texts(ask).contains("人生目的和人生价值怎么区分？"));
        // A pull of -400 asks for more topics; the sleep and the passed time let the load and its
        // callbacks finish before the checks.
        QuestionBank.pull(ask.findViewById(R.id.waterdrop_refresh_view_o), -400);
        Thread.sleep(1000);
        Screens.pass(1000);
        assertTrue(Screens.texts(ask).contains("人生目的和人生价值怎么区分？"));
        assertFalse(Screens.texts(ask).contains("还没有讨论哦！快来发表吧"));
    }

    @Test
    public void mockExamAndPastPapersFromTheTestbankTab() throws Exception {
        Screens.signUp("123456");
        TestbankChildFragment bank = testbank(0);
        MockTestAct exam = exam(bank);
        // The paper's two hours are 7200 s, and only a few seconds may have gone since it opened.
        int left = seconds(exam);
        assertTrue(left > 7190);
        Screens.pass(60000);
        // After 60 passed seconds the timer reads 60 less, within one second.
        assertEquals(left - 60, seconds(exam), 1);
        answer(exam, 1, "A");
        answer(exam, 2, "B");
        answer(exam, 3, "A");

        MineScoreAct score = submit(exam);
        // Answers A, B, A leave one wrong, the same 67% as the chapter round.
        assertEquals(Arrays.asList("67%", "1", "3"), report(score));
        assertEquals(View.VISIBLE, score.findViewById(R.id.ll_test_agan).getVisibility());
        Screens.click(score, R.id.tv_look_answer);
        back(score, exam);
        // Review after the report hides both the countdown and the submit button.
        assertEquals(View.GONE, exam.findViewById(R.id.tv_timer).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.tv_test).getVisibility());
        assertTrue(Screens.texts(page(exam, 2)).contains("解析"));
        // the paper's two hours run out while the user reads the analysis: the graded paper is not offered again
        Screens.pass(7200 * 1000L);
        assertNull(exam.findViewById(R.id.pop_tv_title));

        bank.getView().findViewById(R.id.question_past_years).performClick();
        Activity past = open(Screens.started(main));
        RecyclerView papers = past.findViewById(R.id.rv_question_paper_list);
        // The past-paper list's first row shows the paper's title, its question count and the
        // start button.
        assertEquals(Arrays.asList("2023年10月思想道德修养与法律基础真题", "共6题", "开始考试"), Screens.texts(Screens.row(papers, 0).itemView));
    }

    @Test
    public void dailyPracticeAndChallengeFromTheTestbankTab() throws Exception {
        // The phone number returned by signUp is the key for the server's stored reports later.
        String phone = Screens.signUp("123456");
        TestbankChildFragment bank = testbank(0);
        bank.getView().findViewById(R.id.question_everyday).performClick();
        PracticeDailyAct daily = open(Screens.started(main));
        assertEquals(3, pager(daily).getAdapter().getCount());
        TextView reference = page(daily, 1).findViewById(R.id.tv_reference_answer);
        // The reference answer is read off the page and its commas dropped, so "A,B" becomes "AB",
        // the letters answer ticks.
        answer(daily, 1, reference.getText().toString().replace(",", ""));
        MineScoreAct score = submit(daily);
        // Only question 1 is answered and it is right: 100%, 0 wrong, 1 done.
        assertEquals(Arrays.asList("100%", "0", "1"), report(score));
        assertTime(Reports.of(Screens.server(), phone).get(0));
        Screens.click(score, R.id.tv_look_answer);
        back(score, daily);
        assertEquals(View.GONE, daily.findViewById(R.id.tv_test).getVisibility());

        bank.getView().findViewById(R.id.rl_win_study_money).performClick();
        Activity challenge = open(Screens.started(main));
        Screens.waitFor(() -> Screens.texts(challenge).contains("本关共2道题"));
        Screens.click(challenge, R.id.tv_start);
        PracticeDailyAct levels = open(Screens.started(challenge));
        answer(levels, 1, "B");
        answer(levels, 2, "A");
        // The challenge has two questions; B then A leaves one wrong, so 1 of 2 right is 50%.
        assertEquals(Arrays.asList("50%", "1", "2"), report(submit(levels)));
    }

    /**
     * Done questions are left out, a type brings only its own questions (its done count is its
     * own), a type done through asks to start over, and the round is cut to the chosen count.
     */
    @Test
    public void theQuestionChoiceSkipsDoneOnesKeepsToTheTypeAndCutsToTheCount() throws Exception {
        Screens.signUp("123456");
        TestbankChildFragment bank = testbank(0);
        ChapterExercisesAct singles = chapter(bank, 0, 1);
        // Type 1 of the grid brings only single-choice questions.
        assertEquals(Arrays.asList("单选题"), types(singles));
        answer(singles, 1, "A");
        MineScoreAct score = submit(singles);
        Screens.click(score, R.id.itl_back);
        back(score, singles);
        back(singles, main);
        ViewGroup rows = bank.getView().findViewById(R.id.cha_listview);
        // The chapter row's done count moves to 1 after the single answered question.
        Screens.waitFor(() -> Screens.texts(rows.getChildAt(0)).contains("1 /"));

        // Type 3 brings only the judgment questions.
        assertEquals(Arrays.asList("判断题"), types(chapter(bank, 0, 3)));
        pick(bank, 0, 1);
        // With its one single-choice question done, type 1 has nothing left, so DONE is asked
        // before a round starts.
        assertTrue(Screens.texts(main).contains(DONE));
        Screens.click(main, R.id.pop_tv_ok);
        // Accepting DONE starts over with the single-choice question again.
        assertEquals(Arrays.asList("单选题"), types(open(Screens.started(main))));
        pick(bank, 0, 0);
        Intent all = Screens.started(main);
        // Type 0 now leaves out the done single-choice question, leaving the multi-choice and the
        // judgment ones.
        assertEquals(Arrays.asList("多选题", "判断题"), types(open(all)));
        // Relaunching the same Intent with Zuotinum 1 cuts the round to its first question.
        assertEquals(Arrays.asList("多选题"), types(open(all.putExtra("Zuotinum", 1))));
    }

    /**
     * A round over 第二单元 唐宋散文: of each choice type one right, one wrong and one left blank,
     * and the short answer left blank. The report counts 8 done, 4 right; the advice and the user's
     * kept score follow the sub-course score (70% of 4/8 + 30% of 8/16 questions = 50).
     */
    @Test
    public void theReportFollowsRightWrongAndBlankAnswersOfEachType() throws Exception {
        Screens.signUp("123456");
        // Row 1 of sub-course tab 1 (102), type 0, so every question of the unit.
        ChapterExercisesAct practice = chapter(testbank(1), 1, 0);
        // One entry per question: for each of the three choice types right, wrong, blank, then the
        // blank short answer; an empty entry is skipped.
        List<String> answers = Arrays.asList("A", "A", "", "ABD", "AB", "", "A", "A", "", "ABC", "A", "", "");
        assertEquals(answers.size(), pager(practice).getAdapter().getCount());
        for (int i = 0; i < answers.size(); i++) {
            if (!answers.get(i).isEmpty()) {
                answer(practice, i + 1, answers.get(i));
                // the app marks it as the server does: a right answer moves on, a wrong one stays
                assertEquals(i % 3 == 0 ? i + 1 : i, pager(practice).getCurrentItem());
            }
        }
        MineScoreAct score = submit(practice);
        // 4 right of 8 done is 50%, and the 4 wrong make the middle figure.
        assertEquals(Arrays.asList("50%", "4", "8"), report(score));
        assertTrue(Screens.texts(score).contains("→1.基础还不够牢固，建议先跟随精讲视频系统学习教材，再按章节逐一练习，每天坚持做每日一练。"));
        UserColligationScore kept = UserManager.getInstance().getUser().getUserColligationScores().get(0);
        assertEquals(Integer.valueOf(102), kept.getSubcourseId());
        // Sub-course score 0.7 * 4/8 * 100 + 0.3 * 8/16 * 100 = 35 + 15 = 50.
        assertEquals(50.0, kept.getFinalColligationScore(), 0);
    }

    /** The server lost the session (1001) before the submit: the app logs in again and submits. */
    @Test
    public void anExpiredSessionOnSubmitLogsInAgainAndSubmits() throws Exception {
        // An existing account, not a fresh sign-up, so its reports are looked up by this number.
        Screens.logIn("13800000003", "123456");
        ChapterExercisesAct practice = chapter(testbank(0), 1, 0);
        answer(practice, 1, "A");
        Screens.serverDown(() -> {
        });
        assertEquals(Arrays.asList("100%", "0", "1"), report(submit(practice)));
        // The resubmitted report still carries a real answer time.
        assertTime(Reports.of(Screens.server(), "13800000003").get(0));
    }

    /** 再做一次 on the report clears the answers and starts the countdown again, once. */
    @Test
    public void aRetakeRestartsTheExamAndItsCountdown() throws Exception {
        Screens.signUp("123456");
        MockTestAct exam = exam(testbank(0));
        Screens.pass(60000);
        answer(exam, 1, "A");
        MineScoreAct score = submit(exam);
        Screens.click(score, R.id.ll_test_agan);
        back(score, exam);
        // Read after the retake, so the countdown must have been reset from about 7140 s back to
        // near 7200 s.
        int left = seconds(exam);
        assertTrue(left > 7190);
        // The retake clears the saved answers and unlocks the options of question 1.
        assertTrue(UserManager.getInstance().getSaveProblems().isEmpty());
        assertTrue(page(exam, 1).findViewById(R.id.check_a).isEnabled());
        // Runs the clock down to 30 s left; no dialog may have opened by then.
        Screens.pass((left - 30) * 1000L);
        assertEquals(30, seconds(exam), 1);
        assertNull(exam.findViewById(R.id.pop_tv_title));
    }

    /** The 题库 tab of the main screen (course 自学考试, level 专科), on sub-course tab {@code tab}. */
    private TestbankChildFragment testbank(int tab) throws Exception {
        // Read before the main screen starts so the wait can see the token replaced.
        String session = UserManager.getInstance().cache.getString("encryptToken");
        main = Screens.main();
        // the main screen renews the session (AppUtils.reLogin), whose ISlOGIN rebuilds the sub-course tabs
        Screens.waitFor(() -> !session.equals(UserManager.getInstance().cache.getString("encryptToken")));
        // Tab 2 of the main screen is the 题库 tab.
        Screens.tab(main, 2);
        Fragment bank = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TestbankFragment).findFirst().get();
        ((ViewPager) bank.getView().findViewById(R.id.view_pager)).setCurrentItem(tab);
        Screens.idle();
        // The visible child is the chosen sub-course's page; get throws NoSuchElementException if
        // none is visible.
        return (TestbankChildFragment) bank.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint()).findFirst().get();
    }

    /** Opens the type and count popup of a chapter (sharing once when asked to), picks a type and taps 开始练习. */
    private void pick(TestbankChildFragment bank, int row, int type) throws Exception {
        ViewGroup rows = bank.getView().findViewById(R.id.cha_listview);
        Screens.waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        // The share prompt appears in place of the popup; accepting it and tapping the row again
        // brings the popup.
        if (Screens.texts(main).contains("【分享微信好友】以后即可免费做题")) {
            Screens.click(main, R.id.pop_tv_ok);
            rows.getChildAt(row).performClick();
        }
        ((GridView) bank.getView().findViewById(R.id.cha_gridimg)).performItemClick(null, type, type);
        bank.getView().findViewById(R.id.chap_pop_exe).performClick();
    }

    private ChapterExercisesAct chapter(TestbankChildFragment bank, int row, int type) throws Exception {
        pick(bank, row, type);
        return open(Screens.started(main));
    }

    /** 模拟题库 → the first paper → 开始考试 once its questions are in (the loading dialog covers the page). */
    private MockTestAct exam(TestbankChildFragment bank) throws Exception {
        bank.getView().findViewById(R.id.question_simulation).performClick();
        Activity papers = open(Screens.started(main));
        Screens.row(papers.findViewById(R.id.rv_question_paper_list), 0).itemView.performClick();
        Activity info = open(Screens.started(papers));
        // Items 2 to 5 of the info screen: title, takers, duration and pass mark; subList excludes
        // index 6.
        assertEquals(Arrays.asList("思想道德修养与法律基础模拟试卷（一）", "5642人", "120分钟", "60分及格"),
                Screens.texts(info).subList(2, 6));
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.click(info, R.id.tif_btstart);
        return open(Screens.started(info));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the Intent's component name and the launch reuses the same Intent;
        // the cast is unchecked, so a wrong target type fails only where the caller assigns it.
        T screen = (T) Screens.launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        // Only question screens have the pager, and their pages exist only once its adapter is
        // set.
        if (screen.findViewById(R.id.vp_groupsViewPager) != null) {
            Screens.waitFor(() -> pager(screen).getAdapter() != null);
        }
        return screen;
    }

    /** Gives the result of a finished screen to the one that started it, as Android does. */
    private static void back(Activity finished, Activity starter) {
        assertTrue(finished.isFinishing());
        // Delivers the finished screen's result code and data to the starter as its activity
        // result.
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    private static ViewPager pager(Activity screen) {
        return screen.findViewById(R.id.vp_groupsViewPager);
    }

    /** Question {@code n} (1-based) of a question screen, swiped to (a retake leaves the old pages in the fragment manager). */
    private static View page(Activity screen, int n) {
        // The pager is 0-based, so question n is item n - 1.
        pager(screen).setCurrentItem(n - 1);
        Screens.idle();
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            // A page counts only if it sits in the current pager and its index label reads "n/",
            // which skips pages left over from a retake.
            if (f instanceof BaseQuestionFragment && f.getView() != null && f.getView().getParent() == pager(screen)
                    && ((TextView) f.getView().findViewById(R.id.tv_quesition_index)).getText().toString().equals(n + "/")) {
                return f.getView();
            }
        }
        throw new AssertionError("no question " + n);
    }

    /** Ticks the letters on question {@code n}, and 提交答案 where the question has it. */
    private static void answer(Activity screen, int n, String letters) {
        View page = page(screen, n);
        for (char letter : letters.toCharArray()) {
            // Each letter is clicked once; a letter given twice would click its box twice.
            page.findViewById(BOXES[letter - 'A']).performClick();
        }
        // The 提交答案 button is visible only on questions that need it.
        if (page.findViewById(R.id.tv_dxsubmit).getVisibility() == View.VISIBLE) {
            page.findViewById(R.id.tv_dxsubmit).performClick();
        }
        // Lets the app mark the answer and, where right, move on to the next page.
        Screens.pass(600);
    }

    private static List<String> types(Activity screen) {
        List<String> types = new ArrayList<>();
        // One type per page, from 1 to the adapter's count.
        for (int n = 1; n <= pager(screen).getAdapter().getCount(); n++) {
            types.add(((TextView) page(screen, n).findViewById(R.id.tv_question_type)).getText().toString());
        }
        return types;
    }

    /** 交卷, confirmed on the dialog, then the report screen once it has its advice. */
    private static MineScoreAct submit(Activity screen) throws Exception {
        // Waits a second so the round's answer time reaches the 1 s that assertTime requires.
        Thread.sleep(1000);
        Screens.click(screen, R.id.tv_test);
        TextView no = screen.findViewById(R.id.pop_tv_cancle);
        // The dialog's cancel button is the one that hands in when it reads 交卷; otherwise the OK
        // button does.
        Screens.click(screen, no.getVisibility() == View.VISIBLE && no.getText().toString().equals("交卷") ? R.id.pop_tv_cancle : R.id.pop_tv_ok);
        MineScoreAct score = open(Screens.started(screen));
        // The report is ready only once its advice, starting with →, is filled in.
        Screens.waitFor(() -> ((TextView) score.findViewById(R.id.itl_advice)).getText().toString().startsWith("→"));
        return score;
    }

    /** The report's accuracy, wrong count and done count. */
    private static List<String> report(MineScoreAct score) {
        // In order: accuracy, wrong count, done count.
        return Arrays.asList(Screens.text(score, R.id.tv_score), Screens.text(score, R.id.tv_wrong_num), Screens.text(score, R.id.tv_index_num));
    }

    /**
     * The answer time that the server keeps for a report is the seconds the round took here: at
     * least the second that {@link #submit} waits, and no more than a few minutes (the server keeps
     * a time of ten digits or more as 0).
     */
    private static void assertTime(JsonObject report) {
        int seconds = report.get("answerTime").getAsInt();
        // The report's JSON is the failure message, so a bad time shows the whole report.
        assertTrue(report.toString(), seconds >= 1 && seconds < 300);
    }

    /** The seconds left on the exam's countdown (HH:mm:ss). */
    private static int seconds(Activity exam) {
        String[] hms = Screens.text(exam, R.id.tv_timer).split(":");
        // For example "01:59:30" gives 3600 + 3540 + 30 = 7170.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

}
