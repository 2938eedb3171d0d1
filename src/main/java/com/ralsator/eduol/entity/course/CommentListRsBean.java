/*
 * Comment-list response: top-level S and V, with V holding the comment list and scort. Each
 * comment carries its author, score, like count, like flag and replies. Only diggUp and zan have
 * setters, so those two can be changed on a comment that is already loaded.
 */
package com.ralsator.eduol.entity.course;

import java.util.List;

/**
 * 课程评价列表的返回数据
 */
public class CommentListRsBean {
    private String S;
    private VBean V;

    public String getS() {
        return S;
    }

    public VBean getV() {
        return V;
    }

    public static class VBean {
        private List<AppCommentsListBean> appCommentsList;
        private String scort;

        public List<AppCommentsListBean> getAppCommentsList() {
            return appCommentsList;
        }

        public String getScort() {
            return scort;
        }

        public static class AppCommentsListBean {
            /**
             * Primitive fields read as 0, false or 0.0 when absent, never null.
             */
            private int id;
            private String content;
            private int diggUp;
            private boolean zan;
            private String recordTime;
            private float score;
            private UserBean user;
            /**
             * Replies use AppComment with a full User, unlike the slimmer UserBean used for the
             * comment's own author.
             */
            private List<AppComment> toAppComment;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getDiggUp() {
                return diggUp;
            }

            public void setDiggUp(int diggUp) {
                this.diggUp = diggUp;
            }

            public boolean isZan() {
                return zan;
            }

            public void setZan(boolean zan) {
                this.zan = zan;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public float getScore() {
                return score;
            }

            public UserBean getUser() {
                return user;
            }

            public List<AppComment> getToAppComment() {
                return toAppComment;
            }

            /**
             * Holds only nickName and smalImageUrl, a subset of User's fields.
             */
            public static class UserBean {
                private String nickName;
                private String smalImageUrl;

                public String getNickName() {
                    return nickName;
                }

                public String getSmalImageUrl() {
                    return smalImageUrl;
                }
            }
        }
    }
}
