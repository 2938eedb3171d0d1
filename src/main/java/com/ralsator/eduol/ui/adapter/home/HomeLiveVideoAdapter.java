/*
 * Binds course cards for live and on-demand videos. Each card is sized to four fifths of the
 * screen width, its type badge is coloured by getBanxingType, and its comma-separated labels are
 * shown as separate views. The "go study" button opens the course detail screen with the whole
 * bean.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ralsator.eduol.util.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

//直播和点播adapter
public class HomeLiveVideoAdapter extends BaseRecycleAdapter {

    List<HomeVideoBean> videos = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every list entry to be a HomeVideoBean.
        bindVideoItem(helper, (HomeVideoBean) item);
    }

    public HomeLiveVideoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindVideoItem(BaseViewHolder helper, HomeVideoBean item) {
        LinearLayout llHomeVideoItem = helper.getView(R.id.ll_home_video_item);
        // Width is four fifths of the screen width, so on a 1080 px wide screen each card is 864
        // px wide. Margins are 14 dp left, 3 dp top and 11 dp bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(mContext) * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dp2px(mContext, 14), DensityUtils.dp2px(mContext, 3), 0, DensityUtils.dp2px(mContext, 11));
        llHomeVideoItem.setLayoutParams(layoutParams);
        TextView itemTvVideoTitle = helper.getView(R.id.item_tv_video_title);
        LinearLayout llLable = helper.getView(R.id.ll_lable);
        TextView itemTvVideoType = helper.getView(R.id.item_tv_video_type);
        setTypeBackground(itemTvVideoType, item.getBanxingType());

        itemTvVideoTitle.setText(item.getKcname());
        // split(",") on an empty label string yields one empty element, so one blank label view is
        // still added.
        addLabels(item.getLabel().split(","), llLable);
        helper.getView(R.id.item_tv_go_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourseDetail(item);
            }
        });
    }

    private void addLabels(String[] labels, LinearLayout llLable) {
        if (llLable == null) {
            return;
        }
        // Old label views are removed first, because recycled rows would otherwise keep the labels
        // of a previous item.
        llLable.removeAllViews();
        if (labels == null || labels.length <= 0) {
            return;
        }
        for (int i = 0; i < labels.length; i++) {
            // Only the first three labels are shown; the rest are skipped.
            if (i >= 3) {
                continue;
            }
            View v = LayoutInflater.from(mContext).inflate(R.layout.live_video_lable_item, null);
            TextView tvl = v.findViewById(R.id.tv_lable);
            // The slash is left out only after the very last label in the array, not the last one
            // shown. For "A,B,C,D" the three views read "A/", "B/" and "C/".
            if (i == labels.length - 1) {
                tvl.setText(labels[i]);
            } else {
                tvl.setText(labels[i] + "/");
            }
            llLable.addView(v);
        }
    }

    private void setTypeBackground(TextView itemTvVideoType, int type) {
        // Types 1 to 4 each get their own leaf background; every other value, including 0, gets
        // the fallback.
        switch (type) {
            case 1:
                itemTvVideoType.setBackgroundResource(R.drawable.bg_home_yellow_leaf);
                break;
            case 2:
                itemTvVideoType.setBackgroundResource(R.drawable.bg_home_red_leaf);
                break;
            case 3:
                itemTvVideoType.setBackgroundResource(R.drawable.bg_home_blue_leaf);
                break;
            case 4:
                itemTvVideoType.setBackgroundResource(R.drawable.bg_home_green_leaf);
                break;
            default:
                itemTvVideoType.setBackgroundResource(R.drawable.bg_home_green_leaf1);
        }
    }

    private void openCourseDetail(HomeVideoBean video) {
        // The bean is passed whole under the "cItem" extra, so HomeVideoBean must be storable in
        // an Intent.
        mContext.startActivity(new Intent(mContext, HomeCourseDetailsAct.class).putExtra("cItem", video));
    }
}
