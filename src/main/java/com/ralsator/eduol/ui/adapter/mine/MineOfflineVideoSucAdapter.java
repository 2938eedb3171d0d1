/*
 * Lists cached courses with cover, name and cached-item count. In edit mode each row also shows a
 * checkbox, and ticked positions are kept in checkedMap. A row tap toggles the checkbox in edit
 * mode and otherwise opens the course's cached-items screen for a result. Every checkbox change
 * updates the map and is passed to the listener with its position.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.activity.mine.CacheCourseItemAct;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOfflineVideoSucAdapter extends BaseRecycleAdapter {

    /**
     * The map is keyed by layout position and holds only true values, because unticking removes
     * the key. Entries survive leaving edit mode and are applied again the next time it is on.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();

    private boolean editMode = false;

    private MineOfflineCheckListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCachedCourse(helper, (OrderDetial) item);
    }

    public MineOfflineVideoSucAdapter(int layoutResId, @Nullable List<OrderDetial> data, MineOfflineCheckListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    protected void bindCachedCourse(BaseViewHolder helper, final OrderDetial order) {
        final int position = helper.getLayoutPosition();
        RelativeLayout flBg = helper.getView(R.id.rl_view);
        ImageView imgImg = helper.getView(R.id.mycourse_item_img);
        CheckBox selectedCb = helper.getView(R.id.cache_edit_checkbox);

        TextView kcname = helper.getView(R.id.mycourse_item_cname);
        TextView timeTv = helper.getView(R.id.mycourse_item_ydate);
        // The old handler is detached first so that setChecked below, on a recycled view, does not
        // fire the previous row's handler and write into the map under the wrong position.
        selectedCb.setOnCheckedChangeListener(null);

        if (editMode) {
            if (!checkedMap.isEmpty() && checkedMap.containsKey(position) && checkedMap.get(position)) {
                selectedCb.setChecked(true);
            } else {
                selectedCb.setChecked(false);
            }
            selectedCb.setVisibility(View.VISIBLE);
        } else {
            selectedCb.setVisibility(View.GONE);
        }

        selectedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedMap.put(position, isChecked);
                } else if (checkedMap.containsKey(position)) {
                    checkedMap.remove(position);
                }
                if (listener != null) {
                    listener.onCheckChanged(position, isChecked);
                }
            }
        });

        // The last loaded URL is remembered on the view, so rebinding the same cover skips the
        // reload.
        if (!order.getPicUrl().equals(imgImg.getTag(R.id.mycourse_item_img))) {
            ImageLoader.loadImage(mContext, "http://img.cdn.example/" + order.getPicUrl(), imgImg);
            imgImg.setTag(R.id.mycourse_item_img, order.getPicUrl());
        }

        timeTv.setText("已缓存：" + order.getCount() + "个课程");
        kcname.setText("" + order.getKcname());

        if (editMode) {
            flBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the box fires its handler, so a row tap updates the map and
                    // notifies the listener just as tapping the box does.
                    selectedCb.setChecked(!selectedCb.isChecked());
                }
            });
        } else {
            flBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext,
                            CacheCourseItemAct.class).putExtra("OrderDetial",  order), 10);
                }
            });
        }
    }

    /**
     * Returns the adapter's own map, so callers see later changes and their edits affect the
     * adapter.
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Only the flag is stored; rows change on their next bind, so callers refresh the adapter
     * after calling this.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public interface MineOfflineCheckListener {
        void onCheckChanged(int position, boolean isChecked);
    }

}
