/*
 * Fills course rows from HomeVideoBean items with a title, a coloured type badge and up to three
 * labels inflated into a container. Tapping a row opens the course detail screen.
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

import java.util.List;

/**
 * @des 首页我的选课栏目
 */
public class SelectCourseCenterAdapter extends BaseRecycleAdapter {

    /**
     * convert casts every item to HomeVideoBean without checking.
     */
    public SelectCourseCenterAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, ((HomeVideoBean) item));
    }


    protected void bindCourse(BaseViewHolder holder, final HomeVideoBean course) {
        LinearLayout layout = holder.getView(R.id.rv_view);
        TextView tvTitle = holder.getView(R.id.item_tv_video_title);
        LinearLayout llLable = holder.getView(R.id.ll_lable);
        TextView tvType = holder.getView(R.id.item_tv_video_type);
        setTypeBadge(tvType, course.getBanxingType());
        tvTitle.setText(course.getKcname());
        // Labels arrive as one comma-separated string, and getLabel() must be non-null. split
        // drops trailing empty parts, so "a,b," yields two labels.
        String labels[] = course.getLabel().split(",");
        addLabels(labels, llLable);
        // The whole rv_view row is the click area, and the listener holds this bind's bean.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourseDetails(course);
            }
        });

    }


    /**
     * Removes old label views first, because the row is recycled, then inflates and adds one view
     * per label, up to three. For "a,b,c,d,e" the loop runs five times but adds views only for a,
     * b and c. A null container skips everything.
     */
    private void addLabels(String[] labels, LinearLayout llLable) {
        if (llLable != null) {
            llLable.removeAllViews();
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    if (i < 3) {
                        View labelView = LayoutInflater.from(mContext).inflate(R.layout.live_video_lable_item, null);
                        TextView tvLable = labelView.findViewById(R.id.tv_lable);
                        tvLable.setText(labels[i]);
                        llLable.addView(labelView);
                    }
                }
            }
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
                // Any type other than 1 to 4 falls back to this background with empty text.
                tvType.setBackgroundResource(R.drawable.bg_home_green_leaf1);
                break;
        }
    }

    /**
     * The whole bean travels in the intent under the key "cItem".
     */
    private void openCourseDetails(HomeVideoBean course) {
        mContext.startActivity(new Intent(mContext, HomeCourseDetailsAct.class).putExtra("cItem", course));
    }
}
