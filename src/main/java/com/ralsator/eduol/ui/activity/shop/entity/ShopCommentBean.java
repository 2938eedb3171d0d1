/*
 * Groups one page of comments with the product's score summary; both parts are nested read-only
 * holders.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 商品评价
 */
public class ShopCommentBean {
    private CommentBean comment;
    private ScoreBean score;

    public CommentBean getComment() {
        return comment;
    }

    public ScoreBean getScore() {
        return score;
    }

    public static class CommentBean {
        private List<ShopCommentInfo> records;
        private int total;
        /**
         * total counts all comments and pages counts all pages, while records holds only the
         * current page.
         */
        private int pages;

        public List<ShopCommentInfo> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }
    }

    public static class ScoreBean {
        /**
         * The average arrives as text and must be parsed before it can be used as a number.
         */
        private String average;

        public String getAverage() {
            return average;
        }
    }
}
