package com.ralsator.eduol.ui.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;

import java.util.List;

/**
 * 按资料类型分组的课程设置：组名为资料类型名，子项为科目。点科目打开该科目该资料类型的视频页，
 * isCache 为 true 时视频页只列已缓存的视频。
 */
public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<CourseSetList> groups;
    private OrderDetial orderDetail;
    private boolean isCache;

    public CourseExpandableAdapter(Activity activity, List<CourseSetList> groups, OrderDetial orderDetail, boolean isCache) {
        this.activity = activity;
        this.groups = groups;
        this.orderDetail = orderDetail;
        this.isCache = isCache;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CourseSetList> children = groups.get(groupPosition).getChildCourseSetList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildCourseSetList().get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.mycourse_group_contitle)).setText(groups.get(groupPosition).getMateriaProperName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.couse_child_item, parent, false);
        }
        final CourseSetList set = (CourseSetList) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(set.getSubcourseName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, HomeMyCourseVideosAct.class)
                        .putExtra("vCourse", new Course(set.getSubcourseId(), set.getSubcourseName()))
                        .putExtra("ItemId", orderDetail.getItemsId())
                        .putExtra("orDetial", orderDetail)
                        .putExtra("Type", Integer.parseInt(set.getMateriaProper()))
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
