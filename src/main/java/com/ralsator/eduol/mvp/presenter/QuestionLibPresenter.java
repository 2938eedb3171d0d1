/*
 * Fetches questions by the ids in the caller's map and reports them to QuestionLibView.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.view.QuestionLibView;
import com.taltevan.base.http.RetrofitClient;

import java.util.Map;

/**
 * 按 id 取题
 */
public class QuestionLibPresenter extends ApiPresenter<QuestionLibView> {

    public QuestionLibPresenter(QuestionLibView view) {
        super(view);
    }

    public void getQuestionLib(Map<String, String> map) {
        // Builds a new ExamService proxy on each call.
        request(RetrofitClient.getRetrofit().create(ExamService.class).getQuestionsByIds(map), mView::onQuestionLibsLoaded, mView::onLoadFailed);
    }
}
