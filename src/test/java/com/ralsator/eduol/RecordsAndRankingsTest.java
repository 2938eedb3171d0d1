/*
 * Checks the practice records and the two rankings after a freshly registered user on the first
 * sub-course page runs the QuestionBank flows: a mock exam, and in the second test also a chapter
 * practice. Records are opened from the page and read through the records ListView's adapter,
 * which builds each row view, so a row is read whether or not it is laid out. The rankings
 * screen's two boards are checked for the user's own figure, descending values and the user's
 * place in the list.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The practice records (做题记录) by type, page by page, and the two rankings (排行榜); and the
 * rules they rest on. The records come from a mock exam and a chapter practice that a user the test
 * registers takes on the app's own screens.
 */
public class RecordsAndRankingsTest extends AppTest {

    private static List<String> record(Activity records, int position) {
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        // A null convertView makes the adapter build a fresh row view for that position.
        return Screens.texts(list.getAdapter().getView(position, null, list));
    }

    private static int count(Activity records) {
        return ((ListView) records.findViewById(R.id.waterdrop_mylistview_o)).getAdapter().getCount();
    }

    @Test
    public void recordsListTheMockExamsAndTheRankingsPlaceTheUser() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        QuestionBank.mockExam(page);

        Activity records = QuestionBank.tap(page, R.id.tv_question_record);
        Screens.waitFor(() -> ((ListView) records.findViewById(R.id.waterdrop_mylistview_o)).getAdapter() != null);
        assertEquals("模拟考试记录", Screens.text(records.getWindow().getDecorView(), R.id.question_record_select_type_name));
        List<String> row = record(records, 0);
        assertEquals("思想道德修养与法律基础模拟试卷（一）", row.get(0));
        // The exam row's second text ends with the answered count out of the question count.
        assertTrue(row.get(1).endsWith("答题 2/4"));
        // mockExam answers every single-choice question B, which scores nothing here.
        assertEquals("0分", row.get(2));

        Activity ranking = QuestionBank.tap(page, R.id.question_test_before);
        ViewPager boards = ranking.findViewById(R.id.rank_viewPager);
        Screens.waitFor(() -> boards.getAdapter() != null);
        // Both boards are children of the pager at once.
        assertEquals(2, boards.getChildCount());
        String me = UserManager.getInstance().getUser().getNickName();
        // The first board shows the user's money, the second the value 2.
        String[] mine = {UserManager.getInstance().getUser().getXkwMoney() + "", "2"};
        for (int i = 0; i < 2; i++) {
            View board = boards.getChildAt(i);
            assertEquals(Arrays.asList(me, mine[i]), Arrays.asList(Screens.text(board, R.id.tv_rank_name), Screens.text(board, R.id.tv_mine_rank_num)));
            ListView list = board.findViewById(R.id.all_listview);
            // before starts at Integer.MAX_VALUE so the first row always passes the non-increasing
            // check.
            int rank = Integer.parseInt(Screens.text(board, R.id.tv_rank_num)), before = Integer.MAX_VALUE;
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                int value = Integer.parseInt(Screens.text(list.getAdapter().getView(p, null, list), R.id.tv_mine_rank_num));
                assertTrue(value <= before);
                before = value;
            }
            // Above rank 20 the user is not listed; otherwise their row sits at position rank - 1,
            // since ranks count from 1.
            assertEquals(rank > 20 ? "未上榜" : "我的排名", Screens.text(board, R.id.tv_rank_is_win));
            if (rank <= 20) {
                View own = list.getAdapter().getView(rank - 1, null, list);
                assertEquals(Arrays.asList(me, mine[i]), Arrays.asList(Screens.text(own, R.id.tv_rank_name), Screens.text(own, R.id.tv_mine_rank_num)));
            }
        }
        Screens.click(ranking, R.id.rb_rank);
        // The rb_rank button switches to the second board.
        assertEquals(1, boards.getCurrentItem());
    }

    @Test
    public void theTypeSwitchListsTheOtherTypeAndLoadingMoreEnds() throws Exception {
        Fragment page = QuestionBank.newUserPage();
        // One chapter practice and one mock exam give one record of each type.
        QuestionBank.practise(page, false);
        QuestionBank.mockExam(page);
        Activity records = QuestionBank.tap(page, R.id.tv_question_record);
        Screens.waitFor(() -> ((ListView) records.findViewById(R.id.waterdrop_mylistview_o)).getAdapter() != null);

        QuestionBank.pull(records.findViewById(R.id.waterdrop_refresh_view_o), -400);
        // Loading more on the single exam record ends with this toast and adds no row.
        Screens.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(records));

        Screens.click(records, R.id.question_record_select_type);
        // Row 1 of the type popup switches to the chapter-practice records.
        Screens.row(records.findViewById(R.id.pop_rv_list), 1).itemView.performClick();
        Screens.waitFor(() -> count(records) > 0);
        assertEquals("第一章 人生的青春之问", record(records, 0).get(0));
        assertEquals("章节练习记录", Screens.text(records.getWindow().getDecorView(), R.id.question_record_select_type_name));
        // Every answer of the practice was B, so the chapter record shows 0% right.
        assertEquals("正确率0%", record(records, 0).get(2));
        assertEquals(1, count(records));
    }
}
