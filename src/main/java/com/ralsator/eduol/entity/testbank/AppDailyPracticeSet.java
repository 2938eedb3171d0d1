/*
 * One daily practice set: its id, its subcourse and the question ids as text. For example,
 * "12,15,20" splits into three ids.
 */
package com.ralsator.eduol.entity.testbank;

public class AppDailyPracticeSet {
    private Integer id;
    private Integer subcourseId;
    private String questionIdSet; // 以逗号分隔的试题 id

    public Integer getId() {
        return id;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getQuestionIdSet() {
        return questionIdSet;
    }
}
