/*
 * Base for an order's expandable course tree. Subclasses map their group and child types to a
 * subject Course and a material type string; this class binds each child row to the subject name
 * and opens the video page on tap. openVideos is static, so flat lists open the same page with the
 * same extras.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.adapter.GroupListAdapter;

/**
 * 一个订单的课程树（组为资料类型，子项为科目）：子项行显示科目名，点科目打开该科目该资料类型的视频页，
 * isCache 为 true 时视频页只列已缓存的视频。
 */
public abstract class OrderCourseAdapter<G, C> extends GroupListAdapter<G, C> {

    private Activity activity;
    private OrderDetial orderDetail;
    /**
     * Passed on unchanged to the video page as its isCache extra.
     */
    private boolean isCache;

    protected OrderCourseAdapter(Activity activity, OrderDetial orderDetail, boolean isCache) {
        super(activity);
        this.activity = activity;
        this.orderDetail = orderDetail;
        this.isCache = isCache;
    }

    /**
     * 子项的科目
     */
    protected abstract Course getSubcourse(C child);

    /**
     * 子项的资料类型
     */
    protected abstract String getMateriaProper(G group, C child);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use the same layout as the flat course list.
        convertView = inflate(convertView, R.layout.couse_child_item, parent);
        // Group and child are fetched at bind time and captured, so the listener uses the pair
        // this row shows, not whatever sits at that position at click time.
        final G group = getGroup(groupPosition);
        final C child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(getSubcourse(child).getName());
        // Replaced on every bind, so a recycled row never keeps an old target.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The material type string must parse as an integer: "2" becomes Type 2, while a
                // non-numeric value throws NumberFormatException in openVideos.
                openVideos(activity, getSubcourse(child), getMateriaProper(group, child), orderDetail, isCache);
            }
        });
        return convertView;
    }

    /**
     * 打开订单 orderDetail 里 科目 subcourse × 资料类型 materiaProper 的视频页
     */
    public static void openVideos(Activity activity, Course subcourse, String materiaProper, OrderDetial orderDetail, boolean isCache) {
        // Type 为资料类型，视频页按 科目 id + 资料类型 取视频
        activity.startActivity(new Intent(activity, HomeMyCourseVideosAct.class)
                .putExtra("vCourse", subcourse)
                .putExtra("ItemId", orderDetail.getItemsId())
                .putExtra("orDetial", orderDetail)
                .putExtra("Type", Integer.parseInt(materiaProper))
                .putExtra("from", 1)
                .putExtra("Etime", orderDetail.getEtime())
                .putExtra("isCache", isCache));
    }
}
