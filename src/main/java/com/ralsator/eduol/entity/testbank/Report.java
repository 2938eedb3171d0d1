/*
 * One practice record: name, kind, time, question counts, correct rate and exam score.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 做题记录
 */
public class Report implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name; // 章节或试卷名
    private Integer doTypeId; // 2 章节练习，3 模拟考试
    private String recordTime;
    /**
     * The counts, rate and score are primitives, so unset values read 0. For example, 15 of 20
     * questions done gives didQuestionNum 15 and questionNum 20.
     */
    private int questionNum;
    private int didQuestionNum;
    private int correctRate; // 百分比
    private int examScore;

    public String getName() {
        return name;
    }

    /**
     * Boxed, so a record with no kind returns null rather than 0.
     */
    public Integer getDoTypeId() {
        return doTypeId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getDidQuestionNum() {
        return didQuestionNum;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public int getExamScore() {
        return examScore;
    }
}
