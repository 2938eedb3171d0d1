/*
 * Lists hot cities as text rows and marks as selected the row whose id equals the id given at
 * construction.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.home.city.CityResponse;

import java.util.List;

/**
 * @des 热门城市适配器
 */
public class HotProvinceAdapter extends BaseRecycleAdapter {

    /**
     * Set only in the constructor, so the highlighted city stays fixed for this adapter.
     */
    private int selectedId;

    public HotProvinceAdapter(int layoutResId, @Nullable List<CityResponse.CityData.HotCity> list, int selectedId) {
        super(layoutResId, list);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, ((CityResponse.CityData.HotCity) item));
    }


    protected void bindItem(BaseViewHolder holder, final CityResponse.CityData.HotCity item) {
        TextView textView = holder.getView(R.id.rtv_item_rv_choose_location_content);
        textView.setText(item.getName());
        // Selection is set both ways, because recycled rows keep the selected state of the city
        // they showed before.
        if (selectedId == item.getId()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
