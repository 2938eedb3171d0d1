/*
 * Grid adapter that shows one course name per cell from a list of Course objects; it sets no click
 * listener itself.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * 一级课程网格：每格显示课程名。点击由宿主的 OnItemClickListener 处理，position 即列表下标。
 */
public class CourseGridAdapter extends ItemListAdapter<Course> {

    private Context context;
    private List<Course> courses;

    public CourseGridAdapter(Context context, List<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    protected List<Course> getItems() {
        return courses;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled cell is passed in; the name is set on every bind, so
            // a recycled cell shows the right course.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_tv, parent, false);
        }
        TextView name = convertView.findViewById(R.id.channel_zhi_gridview_item);
        name.setText(courses.get(position).getName());
        return convertView;
    }
}
