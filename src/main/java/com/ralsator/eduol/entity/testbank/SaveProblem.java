/*
 * One answered question, ready to be saved: chapter, question id, the answer given, whether it was
 * right, and the score.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 一道题的作答
 */
public class SaveProblem implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer chapterId;
    private Integer didQuestionId;
    private String didAnswer;
    private int answerCorrect; // 2 正确、4 错误
    private Double score;

    /**
     * Leaves every field unset, with answerCorrect at 0, which is neither marked value.
     */
    public SaveProblem() {
    }

    /**
     * Takes all five values in field order and stores them as given, with no checks. The caller
     * must pass 2 or 4 for answerCorrect itself.
     */
    public SaveProblem(Integer chapterId, Integer didQuestionId, String didAnswer, int answerCorrect, Double score) {
        this.chapterId = chapterId;
        this.didQuestionId = didQuestionId;
        this.didAnswer = didAnswer;
        this.answerCorrect = answerCorrect;
        this.score = score;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getDidQuestionId() {
        return didQuestionId;
    }

    public String getDidAnswer() {
        return didAnswer;
    }

    public int getAnswerCorrect() {
        return answerCorrect;
    }

    public Double getScore() {
        return score;
    }
}
