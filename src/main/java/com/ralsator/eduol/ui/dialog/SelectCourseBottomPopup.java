/*
 * Bottom sheet that lists course names as selectable items and reports the chosen position.
 * onCreate inflates one item per course into a WordWrapViewGroup and marks the item at selectIndex
 * as selected. Each item's CourseClickListener moves the selection by updating selectIndex and the
 * selectedView highlight. The confirm button passes selectIndex to the listener and dismisses.
 * setSelectIndex changes the initial highlight only if it is called before onCreate.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.widget.pedant.viewgroup.WordWrapViewGroup;

import java.util.List;

public class SelectCourseBottomPopup extends BottomPopupView {
    private Context mContext;
    private List<Course> courses;
    private OnConfirmListener listener;
    private TextView confirmView;
    private WordWrapViewGroup subjectView;
    private View selectedView;
    /**
     * Index into courses, 0 by default, so the first course starts selected. An index outside the
     * list highlights no item but is still what confirm reports.
     */
    private int selectIndex = 0;

    public SelectCourseBottomPopup(@NonNull Context context, List<Course> courses, OnConfirmListener listener) {
        super(context);
        this.mContext = context;
        this.courses = courses;
        this.listener = listener;
    }

    public void setSelectIndex(int index){
        this.selectIndex = index;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        confirmView = (TextView) findViewById(R.id.rtv_ppw_course_details_catalog_confirm);
        subjectView = (WordWrapViewGroup) findViewById(R.id.wwv_ppw_course_details_catalog_subject);

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so a listener must be given in the constructor or
                // through setOnConfirmListener.
                listener.onConfirm(selectIndex);
                dismiss();
            }
        });

        for (int i=0 ; i<courses.size();i++){
            // The context must be an Activity, because its layout inflater is reached through a
            // cast.
            View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.course_tv, null);
            TextView textView = view.findViewById(R.id.channel_zhi_gridview_item);
            textView.setText(courses.get(i).getName());
            textView.setOnClickListener(new CourseClickListener(i));
            if(i==selectIndex){
                textView.setSelected(true);
                selectedView = textView;
            }
            subjectView.addView(view);
        }

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 60% of the window height; for example, a 2000 px window gives 1200 px.
        return (int) (com.lxj.xpopup.util.XPopupUtils.getWindowHeight(getContext()) * .6f);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_course_bottom;
    }

    public interface OnConfirmListener {
        void onConfirm(int selectedIndex);
    }


    public class CourseClickListener implements OnClickListener {
        int index;

        public CourseClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            selectIndex = index;
            view.setSelected(true);
            // Clears the old highlight only when a different item was tapped; tapping the selected
            // item again leaves it selected.
            if (selectedView != null && selectedView != view) {
                selectedView.setSelected(false);
            }
            selectedView = view;
        }
    }
}
