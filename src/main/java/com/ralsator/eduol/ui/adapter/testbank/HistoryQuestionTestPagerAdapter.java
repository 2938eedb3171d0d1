/*
 * Subclass of QuestionTestPagerAdapter that only changes the title extra sent to
 * ExamPreparationPageAct.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.Paper;

import java.util.List;

/**
 * 历年真题的试卷列表：与模拟题库相同，只是试卷信息页的标题不同。
 */
public class HistoryQuestionTestPagerAdapter extends QuestionTestPagerAdapter {

    public HistoryQuestionTestPagerAdapter(int layoutResId, @Nullable List<Paper> data, Integer subCourseId, Activity activity,
                                           CourseLevelBean.SubCoursesBean subCourse) {
        super(layoutResId, data, subCourseId, activity, subCourse);
        // Set after super returns; the click handler reads title only when tapped, so every row
        // sends this value.
        title = "历年真题";
    }
}
