package com.ralsator.eduol;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.testbank.fragment.TestbankChildFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps on the question bank (题库) as a user takes them: the main screen on a tab, the page of a
 * sub-course, chapter practice and a mock exam answered wrong through the app's own screens.
 */
final class QuestionBank {

    private QuestionBank() {
    }

    /**
     * The main screen on tab 0..3 (首页, 直播, 题库, 我的) after the first launch chose 自学考试 and 专科, whose
     * sub-courses are 思想道德修养与法律基础 (101) and 大学语文 (102).
     */
    static HomeMainAct open(int tab) throws Exception {
        HomeMainAct main = Screens.main();
        Screens.tab(main, tab);
        return main;
    }

    /** A user registered just now, on the 题库 page of 思想道德修养与法律基础. */
    static Fragment newUserPage() throws Exception {
        Screens.signUp("123456");
        return page(open(2), 0);
    }

    /** The 题库 page of sub-course {@code index}, once its chapters are listed. */
    static Fragment page(HomeMainAct main, int index) throws Exception {
        Screens.waitFor(() -> shown(main) != null);
        ((ViewPager) shown(main).getParentFragment().getView().findViewById(R.id.view_pager)).setCurrentItem(index);
        Screens.waitFor(() -> ((ViewGroup) shown(main).getView().findViewById(R.id.cha_listview)).getChildCount() > 0);
        return shown(main);
    }

    private static Fragment shown(HomeMainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof TestbankChildFragment && c.getUserVisibleHint() && c.getView() != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Taps a view of the page and returns the screen that it opens. */
    static Activity tap(Fragment page, int id) throws Exception {
        page.getView().findViewById(id).performClick();
        Screens.idle();
        return Screens.follow(page.getActivity());
    }

    /**
     * Practises the single-choice questions of the page's first chapter, answers each B (every one is
     * A), collects the question when asked to, hands the paper in and closes the score report.
     */
    static void practise(Fragment page, boolean collect) throws Exception {
        ViewGroup chapters = page.getView().findViewById(R.id.cha_listview);
        chapters.getChildAt(0).performClick();
        Screens.idle();
        if (page.getActivity().findViewById(R.id.pop_tv_ok) != null) {
            Screens.click(page.getActivity(), R.id.pop_tv_ok); // 分享后即可免费做题
            chapters.getChildAt(0).performClick();
            Screens.idle();
        }
        ((GridView) page.getView().findViewById(R.id.cha_gridimg)).performItemClick(null, 1, 1); // 单选
        Activity practice = tap(page, R.id.chap_pop_exe);
        Screens.waitFor(() -> ((ViewPager) practice.findViewById(R.id.vp_groupsViewPager)).getAdapter() != null);
        answerB(practice);
        if (collect) {
            Screens.click(practice, R.id.ll_collectionView);
            TextView label = practice.findViewById(R.id.tv_colltxt);
            Screens.waitFor(() -> "取消收藏".equals(label.getText().toString()));
            Thread.sleep(1100);
        }
        Screens.click(practice, R.id.tv_test);
        Screens.click(practice, R.id.pop_tv_ok);
        Screens.follow(practice).finish();
        practice.finish();
        Screens.idle();
    }

    /** Takes the page's first mock exam: answers its single-choice questions B and hands it in, the rest undone. */
    static void mockExam(Fragment page) throws Exception {
        Activity papers = tap(page, R.id.question_simulation);
        Screens.row(papers.findViewById(R.id.rv_question_paper_list), 0).itemView.performClick();
        Activity prepare = Screens.follow(papers);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.click(prepare, R.id.tif_btstart);
        Activity exam = Screens.follow(prepare);
        Screens.waitFor(() -> ((ViewPager) exam.findViewById(R.id.vp_groupsViewPager)).getAdapter() != null);
        answerB(exam);
        Screens.click(exam, R.id.tv_test);
        Screens.click(exam, R.id.pop_tv_cancle); // 交卷
        Screens.follow(exam).finish();
        papers.finish();
        Screens.idle();
    }

    private static void answerB(Activity screen) {
        for (View option : views(screen.getWindow().getDecorView(), R.id.check_b, new ArrayList<>())) {
            option.performClick();
            Screens.idle();
        }
    }

    /** Every view with that id under the root. */
    static List<View> views(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** The texts of row {@code position} of a list. */
    static List<String> row(Activity screen, int listId, int position) throws Exception {
        return Screens.texts(Screens.row(screen.findViewById(listId), position).itemView);
    }

    /**
     * Pulls a refresh layout by dy pixels (negative: up, to load more) and lets go; the main looper
     * is not run, so what the pull starts is still under way when this returns.
     */
    static void pull(View layout, int dy) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 400 + dy / 4, 400 + dy};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }
}
