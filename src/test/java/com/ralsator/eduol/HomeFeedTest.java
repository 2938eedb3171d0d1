/*
 * Checks the home tab after Screens.home(): its countdown, course and news rows, the pages behind
 * its four shortcuts, news paging by pulling up, and the gate that asks for a share before a news
 * item opens. Helpers read a syllabus web view's loaded HTML, fetch the news list once its fifth
 * row exists, and scroll the feed to its end before pulling.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.home.HomeChapterWeightAct;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (countdown, courses, news) and its course-information pages (syllabus, FAQ,
 * sign-up guide); and the rules they rest on: news paging, the share gate, the syllabus per sub-course.
 */
public class HomeFeedTest extends AppTest {

    private static String syllabus(Activity outline) {
        WebView web = outline.findViewById(R.id.edu_weighweb);
        // Returns "" until the web view has loaded data, so callers can poll with contains()
        // without a null check.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static RecyclerView news(HomeMainAct main) throws Exception {
        RecyclerView news = main.findViewById(R.id.rv_video_news);
        // Asking for row 4 means callers start from a list that has its fifth item, which the
        // paging test counts as the whole first page of five.
        Screens.row(news, 4);
        return news;
    }

    @Test
    public void homeTabOpensSyllabusFaqAndSignUpGuide() throws Exception {
        HomeMainAct main = Screens.home();
        news(main);
        List<String> home = Screens.texts(main);
        assertTrue(home.contains("距离考试还有"));
        assertTrue(home.contains("专科全程班（思修+大学语文）"));
        assertTrue(home.contains("2025年上半年自学考试报名时间公布"));

        Screens.click(main, R.id.ll_home_test);
        Activity outline = Screens.follow(main);
        // The outline's content arrives as HTML data loaded with a base URL, so this waits for
        // that before reading the subject name.
        Screens.waitFor(() -> shadowOf((WebView) outline.findViewById(R.id.edu_weighweb)).getLastLoadDataWithBaseURL() != null);
        assertEquals("思想道德修养与法律基础", ((TextView) outline.findViewById(R.id.home_chapter_subject_name)).getText().toString());
        assertTrue(syllabus(outline).contains("思想道德修养与法律基础 考试大纲"));

        Screens.click(main, R.id.ll_home_question);
        Activity faq = Screens.follow(main);
        RecyclerView.ViewHolder row = Screens.row(faq.findViewById(R.id.every_listview), 1);
        // Row 1 of the four questions opens appQuestion_2.html, one above its index.
        assertEquals(4, ((RecyclerView) faq.findViewById(R.id.every_listview)).getAdapter().getItemCount());
        row.itemView.findViewById(R.id.comproblens_item_context).performClick();
        Activity page = Screens.follow(faq);
        assertEquals("http://img.exam-app.example/app/appQuestion_2.html", shadowOf((WebView) page.findViewById(R.id.wv1)).getLastLoadedUrl());

        Screens.click(main, R.id.ll_home_apply);
        Activity guide = Screens.follow(main);
        Screens.waitFor(() -> ((ViewGroup) guide.findViewById(R.id.process_item)).getChildCount() == 3);
        assertTrue(Screens.texts(guide).contains("报名流程"));

        Screens.click(main, R.id.ll_home_course);
        // With no sign-up in this test, the course shortcut opens the login screen.
        assertTrue(Screens.follow(main) instanceof LoginRegisterAct);
    }

    @Test
    public void syllabusFollowsTheSubCoursePicked() throws Exception {
        HomeMainAct main = Screens.home();
        Screens.click(main, R.id.ll_home_test);
        HomeChapterWeightAct outline = (HomeChapterWeightAct) Screens.follow(main);
        TextView name = outline.findViewById(R.id.home_chapter_subject_name);

        Screens.click(outline, R.id.ll_select_course);
        RecyclerView subjects = outline.getWindow().getDecorView().findViewById(R.id.pop_rv_list);
        // Row 2 of the four sub-courses has a syllabus; row 1, picked below, has none.
        Screens.row(subjects, 2).itemView.performClick();
        Screens.waitFor(() -> syllabus(outline).contains("马克思主义基本原理概论 考试大纲"));
        assertEquals("马克思主义基本原理概论", name.getText().toString().trim());
        assertEquals(4, subjects.getAdapter().getItemCount());

        // a sub-course without a syllabus shows the empty page
        Screens.click(outline, R.id.ll_select_course);
        Screens.row(subjects, 1).itemView.performClick();
        Screens.waitFor(() -> Screens.texts(outline).contains("暂无数据"));
        assertEquals("大学语文", name.getText().toString().trim());
    }

    /** Scrolls the feed to its end and pulls it up, as a user loads more. */
    private static void pullUp(HomeMainAct main) {
        ViewGroup refresh = main.findViewById(R.id.smart_refresh);
        NestedScrollView feed = (NestedScrollView) refresh.getChildAt(0);
        Screens.pass(100);
        // Scrolling to the content's height puts the feed at its bottom, where an upward pull of
        // -400 loads the next page.
        feed.scrollTo(0, feed.getChildAt(0).getHeight());
        QuestionBank.pull(refresh, -400);
    }

    @Test
    public void newsPagesUntilTheServerHasNoMore() throws Exception {
        HomeMainAct main = Screens.home();
        RecyclerView news = news(main);
        assertEquals(5, news.getAdapter().getItemCount());

        pullUp(main);
        // The second page adds one item (5 → 6); the next pull finds no more, shows the toast and
        // leaves the count at 6.
        Screens.waitFor(() -> news.getAdapter().getItemCount() == 6);
        assertTrue(Screens.texts(main).contains("考前一周怎么复习最有效"));

        pullUp(main);
        Screens.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, news.getAdapter().getItemCount());
    }

    @Test
    public void sharingUnlocksANewsItemOnce() throws Exception {
        HomeMainAct main = Screens.home();
        View item = Screens.row(news(main), 3).itemView.findViewById(R.id.item_rv_layout);
        View screen = main.getWindow().getDecorView();
        // Cleared so the null check after cancelling sees only what this tap could have started.
        shadowOf(main).clearNextStartedActivities();
        item.performClick();
        assertTrue(Screens.texts(main).contains("【分享到朋友圈】以后即可免费阅读"));
        screen.findViewById(R.id.pop_tv_cancle).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());

        item.performClick();
        // Confirming the share opens row 3's page, appNews_4.html, and unlocks the item.
        screen.findViewById(R.id.pop_tv_ok).performClick();
        Activity page = Screens.follow(main);
        assertEquals("http://img.school.example/app/appNews_4.html", shadowOf((WebView) page.findViewById(R.id.wv1)).getLastLoadedUrl());

        // Once shared, a third tap skips the prompt and opens the page in AgreementWebViewAct.
        item.performClick();
        assertFalse(Screens.texts(main).contains("【分享到朋友圈】以后即可免费阅读"));
        assertTrue(Screens.follow(main) instanceof AgreementWebViewAct);
    }
}
