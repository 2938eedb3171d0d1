/*
 * One row of the question-count ranking: rank, number of questions done, user name and photo
 * address. All are boxed, so any may be null.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 做题排行
 */
public class AppRankingList {
    private Integer didQuestionNum;
    private Integer ranking;
    private String userName;
    private String userPhoto;

    public Integer getDidQuestionNum() {
        return didQuestionNum;
    }

    public Integer getRanking() {
        return ranking;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
