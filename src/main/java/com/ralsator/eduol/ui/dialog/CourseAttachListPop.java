/*
 * Shows Course entries by name in a partial-shadow popup, reports the tapped course and its
 * position to a CourseSelectListener, then closes. initPopupContent builds the RecyclerView and
 * CourseAdapter from the list given to the constructor. A tap stores selectedIndex, and
 * CourseAdapter reads it while binding to color and bold that row. show refreshes the adapter so
 * the highlight follows the last choice each time the popup opens again.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.course.Course;

import java.util.List;

public class CourseAttachListPop extends PartShadowPopupView {

	private List<Course> items;

	private RecyclerView listView;
	private CourseAdapter adapter;

	private CourseSelectListener listener;

	/** 已选择的索引 */
	private int selectedIndex;

	public CourseAttachListPop(@NonNull Context context, List<Course> items, CourseSelectListener listener) {
		super(context);
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected void initPopupContent() {
		super.initPopupContent();
		listView = findViewById(R.id.pop_rv_list);
		adapter = new CourseAdapter(R.layout.text_item, items);

		listView.setLayoutManager(new LinearLayoutManager(getContext()));
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Without a listener a tap does nothing at all: the index is not recorded and the
				// popup stays open.
				if (listener != null) {
					selectedIndex = position;
					listener.onItemClick(items.get(position), position);
					dismiss();
				}
			}
		});
	}

	@Override
	public BasePopupView show() {
		// adapter is still null until initPopupContent has run, so the first show skips the
		// refresh.
		if (adapter != null) adapter.notifyDataSetChanged();
		return super.show();
	}

	@Override protected int getImplLayoutId() {
		return R.layout.defalut_attach_list_ppw;
	}

	private class CourseAdapter extends BaseRecycleAdapter {

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			// The cast holds because the adapter is only built with the List<Course> from the
			// constructor.
			bindCourse(helper, (Course) item);
		}

		public CourseAdapter(int layoutResId, @Nullable List<Course> data) {
			super(layoutResId, data);
		}

		protected void bindCourse(BaseViewHolder helper, Course course) {
			TextView textView = helper.getView(R.id.item_tv_title);
			textView.setText(course.getName());
			// selectedIndex starts at 0, so the first course is highlighted before any tap. Both
			// branches set the color and the fake-bold flag so that a recycled row never keeps the
			// styling from an earlier binding.
			if (selectedIndex == helper.getLayoutPosition()) {
				helper.setTextColor(R.id.item_tv_title, CourseAttachListPop.this.getContext().getResources().getColor(R.color.text_color_AB91D7));
				textView.getPaint().setFakeBoldText(true);
			} else {
				helper.setTextColor(R.id.item_tv_title, CourseAttachListPop.this.getContext().getResources().getColor(R.color.text_color_353537));
				textView.getPaint().setFakeBoldText(false);
			}
		}
	}

	public interface CourseSelectListener {

		/**
		 * Receives the tapped Course and its adapter position just before the popup dismisses.
		 */
		void onItemClick(Course course, int position);
	}
}
