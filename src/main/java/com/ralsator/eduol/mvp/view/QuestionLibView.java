/*
 * Empty default callbacks for a question-fetch result and its failure.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.testbank.QuestionLib;

import java.util.List;

/**
 * QuestionLibPresenter 的回调
 */
public interface QuestionLibView {

    default void onQuestionLibsLoaded(List<QuestionLib> list) {
    }

    default void onLoadFailed(String msg, int code) {
    }
}
