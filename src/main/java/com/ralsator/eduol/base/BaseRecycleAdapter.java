/*
 * Adapter base that adds one bulk replace on top of BaseQuickAdapter: notifyChangeData swaps the
 * whole backing list and refreshes every row.
 */
package com.ralsator.eduol.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.util.ListUtils;

import java.util.List;

public abstract class BaseRecycleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseRecycleAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 数据填充，默认清空之前的数据
     *
     * @param data 数据
     * @return true：有数据 false：无数据
     */
    public boolean notifyChangeData(List<T> data) {
        // A null or empty list still clears the old rows, so the view ends up empty.
        if (ListUtils.isEmpty(data)) {
            mData.clear();
            notifyDataSetChanged();
            return false;
        } else {
            // Elements are copied into mData, so later changes to the caller's list do not show
            // until the next call.
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
        return true;
    }
}
