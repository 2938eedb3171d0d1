/*
 * An exam paper: name, time limit, pass score, how many users took it, subcourse and its question
 * list.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 试卷
 */
public class Paper implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String paperName;
    private Integer answerTime; // 分钟
    private Integer passingScore;
    /**
     * Primitive, so an unset count reads 0 rather than null.
     */
    private int didUserCount;
    private Integer subCourseId;
    private Integer[][] questionIdTypes; // [试题 id, 题型 id]

    public Integer getId() {
        return id;
    }

    public String getPaperName() {
        return paperName;
    }

    public Integer getAnswerTime() {
        return answerTime;
    }

    public Integer getPassingScore() {
        return passingScore;
    }

    public int getDidUserCount() {
        return didUserCount;
    }

    public Integer getSubCourseId() {
        return subCourseId;
    }

    /**
     * Each inner array is one question, e.g. {101, 2} is question 101 of type 2. The outer array
     * may be null.
     */
    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }
}
