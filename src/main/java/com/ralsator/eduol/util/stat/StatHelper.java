/*
 * Eagerly created singleton that holds the latest quiz report in memory: an int score and correct
 * rate, plus the score, time, wrong count and done count as strings. Nothing is saved to disk, so
 * after a process restart the ints read 0 and the strings read null. Each setter overwrites the
 * values of the previous report.
 */
package com.ralsator.eduol.util.stat;

/**
 * 最近一次答题报告，供分享卡片使用
 */
public class StatHelper {

    private static final StatHelper INSTANCE = new StatHelper();

    private int examScore;
    private int correctRate;
    private String scored;
    private String time;
    private String wrongCount;
    private String doneCount;

    public static StatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the four string fields together. examScore and correctRate have their own setters
     * and are not changed here.
     */
    public void setReportInfo(String scored, String time, String wrongCount, String doneCount) {
        this.scored = scored;
        this.time = time;
        this.wrongCount = wrongCount;
        this.doneCount = doneCount;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public String getScored() {
        return scored;
    }

    public String getTime() {
        return time;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public String getDoneCount() {
        return doneCount;
    }
}
