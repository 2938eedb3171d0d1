/*
 * Shows a list of strings in a partial-shadow popup, reports the tapped row to an
 * ItemSelectListener, then closes. initPopupContent builds the RecyclerView and TextAdapter from
 * the list given to the constructor. A tap records selectedIndex, and TextAdapter reads it while
 * binding to highlight that row. show refreshes the adapter so the highlight matches the last
 * choice when the popup opens again.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;

import java.util.List;

public class AttachListPop extends PartShadowPopupView {

	private List<String> items;

	private RecyclerView listView;
	private TextAdapter adapter;

	private ItemSelectListener listener;

	/** 已选择的索引 */
	private int selectedIndex;

	public AttachListPop(@NonNull Context context, List<String> items, ItemSelectListener listener) {
		super(context);
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected void initPopupContent() {
		super.initPopupContent();
		listView = findViewById(R.id.pop_rv_list);
		adapter = new TextAdapter(R.layout.text_item, items);

		listView.setLayoutManager(new LinearLayoutManager(getContext()));
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Without a listener a tap does nothing at all: the index is not recorded and the
				// popup stays open.
				if (listener != null) {
					selectedIndex = position;
					listener.onItemSelected(items.get(position), position);
					dismiss();
				}
			}
		});
	}

	@Override
	public BasePopupView show() {
		// adapter stays null until initPopupContent has run, so the first show skips the refresh.
		if (adapter != null) adapter.notifyDataSetChanged();
		return super.show();
	}

	@Override protected int getImplLayoutId() {
		return R.layout.defalut_attach_list_ppw;
	}

	private class TextAdapter extends BaseRecycleAdapter {

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			// The cast holds because the adapter is only ever built with the List<String> from the
			// constructor.
			bindTitle(helper, (String) item);
		}

		public TextAdapter(int layoutResId, @Nullable List<String> data) {
			super(layoutResId, data);
		}

		protected void bindTitle(BaseViewHolder helper, String item) {
			helper.setText(R.id.item_tv_title, item);
			// selectedIndex starts at 0, so the first row is highlighted before any tap. Both
			// branches set a color so that a recycled row does not keep the highlight from an
			// earlier binding.
			if (selectedIndex == helper.getLayoutPosition()) {
				helper.setTextColor(R.id.item_tv_title, AttachListPop.this.getContext().getResources().getColor(R.color.text_color_AB91D7));
			} else {
				helper.setTextColor(R.id.item_tv_title, AttachListPop.this.getContext().getResources().getColor(R.color.text_color_353537));
			}
		}
	}

	public interface ItemSelectListener {

		void onItemSelected(String item, int index);
	}
}
