/*
 * Shows each AppQuestion's title in a list row. Tapping the title opens AgreementWebViewAct with a
 * page address built from the question id, and passes the title for display.
 */
package com.ralsator.eduol.ui.adapter.challenge;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.testbank.AppQuestion;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;

import java.util.List;

public class ComproblemsAdapter extends BaseRecycleAdapter {
    public ComproblemsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be an AppQuestion; any other type throws ClassCastException here.
        bindItem(helper, (AppQuestion) item);
    }

    protected void bindItem(BaseViewHolder holder, final AppQuestion appQuestion) {
        TextView tv_comproblems_item=(TextView)holder.getView(R.id.comproblens_item_context);
        tv_comproblems_item.setText(appQuestion.getTitle());

        // The listener is set again on every bind, so a recycled row opens the question it
        // currently shows.
        tv_comproblems_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page name is the fixed prefix plus the id plus .html, so id 42 loads
                // appQuestion_42.html.
                mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                        .putExtra("Url", "http://img.exam-app.example/app/appQuestion_"+appQuestion.getId()+".html")
                        .putExtra("problemTitle",appQuestion.getTitle())
                );
            }
        });
    }
}
