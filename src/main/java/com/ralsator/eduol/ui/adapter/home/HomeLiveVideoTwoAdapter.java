/*
 * Binds HomeVideoBean items to list rows: convert casts each item and hands it to bindVideo, which
 * fills the title, study count, a coloured type badge and three label slots, then makes a button
 * open the course detail screen. The badge and the label slots are reset on each bind, because
 * rows are recycled.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ralsator.eduol.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 首页直播、视频课程的适配器
 */
public class HomeLiveVideoTwoAdapter extends BaseRecycleAdapter {
    /**
     * convert casts every item to HomeVideoBean without checking, so the list must hold only
     * those.
     */
    public HomeLiveVideoTwoAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVideo(helper, ((HomeVideoBean) item));
    }


    List<HomeVideoBean> videos = new ArrayList<>();

    protected void bindVideo(BaseViewHolder holder, final HomeVideoBean video) {
        TextView tvTitle = holder.getView(R.id.item_tv_video_title);
        TextView tvOne = holder.getView(R.id.item_tv_lable_one);
        TextView tvTwo = holder.getView(R.id.item_tv_lable_two);
        TextView tvThree = holder.getView(R.id.item_tv_lable_three);
        TextView tvType = holder.getView(R.id.item_tv_video_type);
        setTypeBadge(tvType, video.getBanxingType());
        tvTitle.setText(mContext.getResources().getString(R.string.string_space) + video.getKcname());
        // The count comes from CommonUtils.getStudyCount rather than from the bean, and it is
        // shown with a fixed suffix.
        holder.setText(R.id.item_tv_study_num, CommonUtils.getStudyCount(4) + "人学过");
        // Labels arrive as one comma-separated string, and getLabel() must be non-null.
        setLabels(video.getLabel().split(","), tvOne, tvTwo, tvThree);

        holder.getView(R.id.item_tv_go_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourseDetails(video);
            }
        });
    }

    /**
     * Hides all three slots, then fills slots from the left, one per label, according to the array
     * length. split drops trailing empty parts, so "a,b," fills two slots. An empty label string
     * gives one empty part, which shows a blank first slot. Four or more labels match no case and
     * leave every slot hidden.
     */
    private void setLabels(String[] labels, TextView tvOne, TextView tvTwo, TextView tvThree) {
        tvOne.setVisibility(View.INVISIBLE);
        tvTwo.setVisibility(View.INVISIBLE);
        tvThree.setVisibility(View.INVISIBLE);
        switch (labels.length) {
            case 3:
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(labels[0]);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText(labels[1]);
                tvThree.setVisibility(View.VISIBLE);
                tvThree.setText(labels[2]);
                break;
            case 2:
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(labels[0]);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText(labels[1]);
                break;
            case 1:
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(labels[0]);
                break;
        }
    }

    /**
     * Only type 1 has a text. The text is cleared first because row views are recycled; other
     * types change only the background.
     */
    private void setTypeBadge(TextView tvType, int badgeType) {
        tvType.setText("");
        switch (badgeType) {
            case 1:
                tvType.setText("精讲");
                tvType.setBackgroundResource(R.drawable.bg_home_yellow_leaf);
                break;
            case 2:
                tvType.setBackgroundResource(R.drawable.bg_home_red_leaf);
                break;
            case 3:
                tvType.setBackgroundResource(R.drawable.bg_home_blue_leaf);
                break;
            case 4:
                tvType.setBackgroundResource(R.drawable.bg_home_green_leaf);
                break;
            default:
                // Any type outside 1 to 4 gets this fallback background and no text.
                tvType.setBackgroundResource(R.drawable.bg_home_green_leaf1);
                break;
        }
    }

    /**
     * The bean travels in the intent under "cItem", so it must be Parcelable or Serializable for
     * putExtra to accept it.
     */
    private void openCourseDetails(HomeVideoBean video) {
        mContext.startActivity(new Intent(mContext, HomeCourseDetailsAct.class).putExtra("cItem", video));
    }
}
