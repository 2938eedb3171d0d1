/*
 * Shows each Report in the host's list as one row. A row holds the name, the record time with
 * answered and total question counts, and on the right either a score or an accuracy, depending on
 * the report's type.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.Report;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * 做题记录：名称、时间、答题数，右侧为考试得分（模拟考试）或正确率（章节练习）。
 * 宿主往 reports 追加后 notifyDataSetChanged。
 */
public class ReportListAdapter extends ItemListAdapter<Report> {

    private Context context;
    private List<Report> reports;

    public ReportListAdapter(Context context, List<Report> reports, CourseLevelBean.SubCoursesBean subCourse) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    protected List<Report> getItems() {
        return reports;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; every field is set on each
            // bind, so a recycled row keeps nothing from before.
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_wrong_item, parent, false);
        }
        // Example: doTypeId 3 with examScore 82 shows 82分, while doTypeId 1 or null shows 正确率 with
        // correctRate and %. Calling Integer.valueOf(3).equals copes with a null type id.
        Report report = reports.get(position);
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(report.getName());
        ((TextView) convertView.findViewById(R.id.item_tv_test_num)).setText(report.getRecordTime()
                + "  答题 " + report.getDidQuestionNum() + "/" + report.getQuestionNum());
        // 3 为模拟考试，显示得分；其余显示正确率
        ((TextView) convertView.findViewById(R.id.item_tv_start)).setText(Integer.valueOf(3).equals(report.getDoTypeId())
                ? report.getExamScore() + "分" : "正确率" + report.getCorrectRate() + "%");
        return convertView;
    }
}
