/*
 * Flat list of the purchased subject and material type pairs of one order: each row reads "subject
 * (material type name)", and a tap opens the video page through OrderCourseAdapter.openVideos.
 * Unlike the expandable adapters, it always passes false for isCache.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * 订单里已购的 科目 × 资料类型：点一行打开该科目该资料类型的视频页。
 */
public class MyCourseAdapter extends ItemListAdapter<CourseSetList> {

    private Activity activity;
    private List<CourseSetList> courseSets;
    private OrderDetial orderDetail;

    public MyCourseAdapter(Activity activity, List<CourseSetList> courseSets, OrderDetial orderDetail) {
        this.activity = activity;
        this.courseSets = courseSets;
        this.orderDetail = orderDetail;
    }

    @Override
    protected List<CourseSetList> getItems() {
        return courseSets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.couse_child_item, parent, false);
        }
        // Final so that the click listener opens the pair this row shows, even after the row is
        // recycled and rebound.
        final CourseSetList set = courseSets.get(position);
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(set.getSubcourseName() + "（" + set.getMateriaProperName() + "）");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // materiaProper must be a numeric string, because openVideos parses it with
                // Integer.parseInt.
                OrderCourseAdapter.openVideos(activity, new Course(set.getSubcourseId(), set.getSubcourseName()),
                        set.getMateriaProper(), orderDetail, false);
            }
        });
        return convertView;
    }
}
