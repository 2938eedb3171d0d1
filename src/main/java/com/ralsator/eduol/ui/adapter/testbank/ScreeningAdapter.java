/*
 * Shows a grid of filter options from a list of ScreeningState. The cell at selectedPosition is
 * highlighted by marking its label selected and giving it white text. Selection is a single index.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.ScreeningState;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * 章节练习弹窗里的题型筛选格子，选中的一格与题量标签一样高亮。
 */
public class ScreeningAdapter extends ItemListAdapter<ScreeningState> {

    private Context context;
    private List<ScreeningState> states;
    /**
     * Starts at the first cell; an index outside the list highlights nothing.
     */
    private int selectedPosition = 0;

    public ScreeningAdapter(Context context, List<ScreeningState> states) {
        this.context = context;
        this.states = states;
    }

    /**
     * 不会自行刷新，宿主随后 notifyDataSetChanged
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected List<ScreeningState> getItems() {
        return states;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_tv, parent, false);
        }
        TextView name = convertView.findViewById(R.id.channel_zhi_gridview_item);
        name.setText(states.get(position).getName());
        boolean selected = position == selectedPosition;
        // setSelected drives the selected look of the label's state-list drawable, while the
        // colour is set by hand, so both must be set on every bind for recycled cells.
        name.setSelected(selected);
        name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.edu_prj_txt));
        return convertView;
    }
}
