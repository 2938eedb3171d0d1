package com.ralsator.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;

import java.util.List;

/**
 * 一个订单的课程树：组为资料类型的课程，子项为其下的科目。点科目打开该科目该资料类型的视频页。
 */
public class MyCourseAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<Course> courses;
    private OrderDetial orderDetail;
    private boolean isCache;

    public MyCourseAdapter(Activity activity, List<Course> courses, OrderDetial orderDetail, boolean isCache) {
        this.activity = activity;
        this.courses = courses;
        this.orderDetail = orderDetail;
        this.isCache = isCache;
    }

    @Override
    public int getGroupCount() {
        return courses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Course> children = courses.get(groupPosition).getChildrens();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courses.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.mycourse_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mycourse_group_contitle)).setText(courses.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.couse_child_item, parent, false);
        }
        final Course group = courses.get(groupPosition);
        final Course child = (Course) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(child.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 为资料类型，视频页按 科目 id + 资料类型 取视频
                activity.startActivity(new Intent(activity, HomeMyCourseVideosAct.class)
                        .putExtra("vCourse", child)
                        .putExtra("ItemId", orderDetail.getItemsId())
                        .putExtra("orDetial", orderDetail)
                        .putExtra("Type", Integer.parseInt(group.getMateriaProper()))
                        .putExtra("from", 1)
                        .putExtra("Etime", orderDetail.getEtime())
                        .putExtra("isCache", isCache));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
