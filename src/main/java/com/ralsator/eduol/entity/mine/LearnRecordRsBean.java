/*
 * The outer class only groups the nested VBean. VBean carries a study summary: streak days, answer
 * count, correct rate, total time text, and two per-date series for correct rate and watch time.
 */
package com.ralsator.eduol.entity.mine;

import java.util.List;

/**
 * 学习记录的返回数据（接口返回 ResponseData<VBean>）
 */
public class LearnRecordRsBean {

    /**
     * Getters only. The primitive ints read 0 when unset while the two lists stay null, so callers
     * should null-check the lists before iterating.
     */
    public static class VBean {
        private int continousDay;
        private int totalAnswerNum;
        private int correctRate;
        private String allTimes;
        private List<CorrectRateListBean> correctRateList;
        private List<TimeListBean> timeList;

        public int getContinousDay() {
            return continousDay;
        }

        public int getTotalAnswerNum() {
            return totalAnswerNum;
        }

        public int getCorrectRate() {
            return correctRate;
        }

        public String getAllTimes() {
            return allTimes;
        }

        public List<CorrectRateListBean> getCorrectRateList() {
            return correctRateList;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        /**
         * One point of the per-date correct-rate series. The rate is boxed, so a day can carry
         * null.
         */
        public static class CorrectRateListBean {
            private String date;
            private Integer correctRate;

            public String getDate() {
                return date;
            }

            public Integer getCorrectRate() {
                return correctRate;
            }
        }

        /**
         * One point of the per-date watch series, keyed by its date string.
         */
        public static class TimeListBean {
            private String date;
            private Integer watchTimes;

            public String getDate() {
                return date;
            }

            public Integer getWatchTimes() {
                return watchTimes;
            }
        }
    }
}
