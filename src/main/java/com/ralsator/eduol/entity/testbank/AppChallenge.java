/*
 * A challenge wrapper whose only content is the nested set describing one level: its id, level
 * number, question count, question id string and subcourse.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 闯关
 */
public class AppChallenge {
    private AppChallengeSet appChallengeSet;

    public AppChallengeSet getAppChallengeSet() {
        return appChallengeSet;
    }

    public static class AppChallengeSet {
        private Integer id;
        private Integer level;
        private Integer questionNum;
        /**
         * The question ids come as one string, so they must be split before use. The count is kept
         * separately in questionNum and is not derived from this string.
         */
        private String questionIdSet;
        private Integer subcourseId;

        public Integer getId() {
            return id;
        }

        public Integer getLevel() {
            return level;
        }

        public Integer getQuestionNum() {
            return questionNum;
        }

        public String getQuestionIdSet() {
            return questionIdSet;
        }

        public Integer getSubcourseId() {
            return subcourseId;
        }
    }
}
