/*
 * Renders one calendar cell per day string, styling each by comparing its day number with today's
 * day of month, which is captured once in the constructor. A value of 0 hides the cell. A day that
 * is a key in the live-date map also shows a live tag and gets its own colours; the map's Boolean
 * values are never read.
 */
package com.ralsator.eduol.ui.adapter.live;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalenderAdapter extends BaseRecycleAdapter {
    private Activity activity;
    private HashMap<String, Boolean> liveDateMap;
    private TextView dayView, liveTagView;
    /**
     * Only the day-of-month number is compared, so a cell matches today by day alone, whatever
     * month the list shows.
     */
    private int today;
    private Calendar calendar;

    public CalenderAdapter(Activity activity, int layoutResId, @Nullable List<String> data, HashMap<String, Boolean> map) {
        super(layoutResId, data);
        this.activity = activity;
        liveDateMap = map;
        calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        updateDayItem(helper, (String) item);
    }

    protected void updateDayItem(BaseViewHolder helper, String date) {
        dayView = helper.getView(R.id.item_tv_day);
        liveTagView = helper.getView(R.id.item_tv_has_live);
        // Every item must be a numeric string or parseInt throws; a value of 0 hides the whole
        // cell view and skips the rest of the binding.
        if (Integer.parseInt(date) == 0) {
            helper.setVisible(R.id.lv_view, false);
            return;
        } else {
            helper.setVisible(R.id.lv_view, true);
        }
        if (Integer.parseInt(date) == today) {
            dayView.setText("今");
            dayView.setBackground(activity.getResources().getDrawable(R.drawable.bg_blue_circle));
            dayView.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (Integer.parseInt(date) < today) {
            dayView.setText(date);
            dayView.setBackground(null);
            dayView.setTextColor(activity.getResources().getColor(R.color.text_color_868688));
        } else {
            dayView.setText(date);
            dayView.setBackground(null);
            dayView.setTextColor(activity.getResources().getColor(R.color.text_color_353537));
        }

        // Live days override the colours set above: today keeps its blue circle and only tints the
        // tag, while any other day, past or future, switches to white text on a gray circle.
        if (liveDateMap.containsKey(date)) {
            if (Integer.parseInt(date) == today) {
                liveTagView.setTextColor(activity.getResources().getColor(R.color.text_color_AB91D7));
            } else {
                liveTagView.setTextColor(activity.getResources().getColor(R.color.text_color_868688));
                dayView.setTextColor(activity.getResources().getColor(R.color.white));
                dayView.setBackground(activity.getResources().getDrawable(R.drawable.bg_gray_circle));
            }
            liveTagView.setVisibility(View.VISIBLE);
        } else {
            liveTagView.setVisibility(View.INVISIBLE);
        }
    }

}
