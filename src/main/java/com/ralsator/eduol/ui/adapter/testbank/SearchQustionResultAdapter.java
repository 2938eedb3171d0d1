/*
 * Binds search hits into RecyclerView rows through BaseRecycleAdapter; it handles no clicks
 * itself.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.testbank.SearchQuestionResultBean;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.List;

/**
 * 搜题结果：题干（去掉 html 标签）和所在科目、章节。点击由宿主的 OnItemClickListener 打开详情。
 */
public class SearchQustionResultAdapter extends BaseRecycleAdapter<SearchQuestionResultBean> {

    public SearchQustionResultAdapter(int layoutResId, @Nullable List<SearchQuestionResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchQuestionResultBean item) {
        // A hit without a question lib shows an empty title; otherwise the title goes through
        // AppUtils.formatText.
        helper.setText(R.id.item_tv_title, item.getQuestionLib() == null ? "" : AppUtils.formatText(item.getQuestionLib().getQuestionTitle()));
        // The names are joined by string concatenation, so a null name appears as the text null.
        helper.setText(R.id.item_tv_chapter, item.getSubcourseName() + "  " + item.getChapterName());
    }
}
