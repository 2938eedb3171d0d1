/*
 * List adapter for daily practice sets: each row shows its ordinal and the question count of its
 * set, and tapping a row starts PracticeDailyAct for that set on the host activity with request
 * code 9.
 */
package com.ralsator.eduol.ui.adapter.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.AppDailyPractice;
import com.ralsator.eduol.entity.testbank.AppDailyPracticeSet;
import com.ralsator.eduol.ui.activity.testbank.problem.PracticeDailyAct;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * 每日一练：每个科目今天的一组题，点一行开始做题（请求码 9，宿主返回后重新加载）。
 */
public class PracticeAdapter extends ItemListAdapter<AppDailyPractice> {

    private Activity activity;
    private List<AppDailyPractice> practices;

    public PracticeAdapter(Activity activity, List<AppDailyPractice> practices) {
        this.activity = activity;
        this.practices = practices;
    }

    @Override
    protected List<AppDailyPractice> getItems() {
        return practices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the host activity's inflater; a reused row skips this and is only
            // rebound.
            convertView = activity.getLayoutInflater().inflate(R.layout.mine_wrong_item, parent, false);
        }
        // Looked up on each bind and captured by the click listener, so a recycled row opens the
        // set it now shows. The count is the number of comma-separated ids, e.g. "12,15,20" gives
        // 3.
        final AppDailyPracticeSet set = practices.get(position).getAppDailyPracticeSet();
        ((TextView) convertView.findViewById(R.id.item_tv_title)).setText((position + 1) + "、每日一练");
        ((TextView) convertView.findViewById(R.id.item_tv_test_num)).setText("共" + set.getQuestionIdSet().split(",").length + "题");
        // The listener is replaced on every bind, so it never points at an old position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets the host's onActivityResult recognise the return from this
                // screen; the set's question ids, subject id and set id go along as extras.
                activity.startActivityForResult(new Intent(activity, PracticeDailyAct.class)
                        .putExtra("Questionstr", set.getQuestionIdSet())
                        .putExtra("SubcourseId", set.getSubcourseId())
                        .putExtra("DayId", set.getId()), 9);
            }
        });
        return convertView;
    }
}
