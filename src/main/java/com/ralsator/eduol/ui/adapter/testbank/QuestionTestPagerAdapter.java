/*
 * Lists papers in a RecyclerView through BaseRecycleAdapter, showing each name with its question
 * count, and opens ExamPreparationPageAct on tap. At tap time buildFilter sorts the paper's
 * question id and type pairs into per-type maps inside a Filter. That Filter goes along with the
 * Paper, the title and the sub-course as intent extras. Subclasses change only the title field.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.Filter;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.ui.activity.testbank.ExamPreparationPageAct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟题库的试卷列表：点一行打开试卷信息页 ExamPreparationPageAct（Paper、Filter、title、subCourse）。
 */
public class QuestionTestPagerAdapter extends BaseRecycleAdapter<Paper> {

    private Activity activity;
    private CourseLevelBean.SubCoursesBean subCourse;
    /**
     * 试卷信息页的标题
     */
    protected String title = "模拟题库";

    public QuestionTestPagerAdapter(int layoutResId, @Nullable List<Paper> data, Integer subCourseId, Activity activity,
                                    CourseLevelBean.SubCoursesBean subCourse) {
        super(layoutResId, data);
        this.activity = activity;
        this.subCourse = subCourse;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Paper paper) {
        helper.setText(R.id.item_tv_title, paper.getPaperName());
        // A paper without question data shows 共0题 instead of failing.
        int count = paper.getQuestionIdTypes() == null ? 0 : paper.getQuestionIdTypes().length;
        helper.setText(R.id.item_tv_test_num, "共" + count + "题");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ExamPreparationPageAct.class)
                        .putExtra("Paper", paper)
                        .putExtra("Filter", buildFilter(paper))
                        .putExtra("title", title)
                        .putExtra("subCourse", subCourse));
            }
        });
    }

    /**
     * 按题型把试卷的 [试题 id, 题型 id] 分进 Filter 的五个表，与章节练习的筛选相同
     */
    private static Filter buildFilter(Paper paper) {
        // LinkedHashMap keeps the paper's question order within each type.
        Map<Integer, Integer> tidanMap = new LinkedHashMap<>();
        Map<Integer, Integer> tiduoMap = new LinkedHashMap<>();
        Map<Integer, Integer> tipanMap = new LinkedHashMap<>();
        Map<Integer, Integer> tibuMap = new LinkedHashMap<>();
        Map<Integer, Integer> tijianeMap = new LinkedHashMap<>();
        // Null question data becomes an empty array, which gives five empty maps and a size of 0.
        Integer[][] quesIdTypes = paper.getQuestionIdTypes() == null ? new Integer[0][] : paper.getQuestionIdTypes();
        for (Integer[] type : quesIdTypes) {
            // Each pair is [question id, type id]. Example: {101,1},{102,2},{103,1} puts 101 and
            // 103 in tidanMap and 102 in tiduoMap.
            switch (type[1]) {
                case 1:
                    tidanMap.put(type[0], type[1]);
                    break;
                case 2:
                    tiduoMap.put(type[0], type[1]);
                    break;
                case 3:
                    tipanMap.put(type[0], type[1]);
                    break;
                case 4:
                    tibuMap.put(type[0], type[1]);
                    break;
                case 5:
                    tijianeMap.put(type[0], type[1]);
                    break;
                // Types outside 1 to 5 are left out of the maps but still counted in the size set
                // below.
                default:
                    break;
            }
        }
        Filter filter = new Filter();
        filter.setTidanMap(tidanMap);
        filter.setTiduoMap(tiduoMap);
        filter.setTipanMap(tipanMap);
        filter.setTibuMap(tibuMap);
        filter.setTijianeMap(tijianeMap);
        // The size is the raw pair count, so it includes pairs of unknown type and repeats of one
        // question id, even though repeats collapse to a single map key.
        filter.setQuesIdTypessize(quesIdTypes.length);
        return filter;
    }
}
