/*
 * Tracking data: a list of entries, each holding a status text and a time.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 物流信息
 */
public class ShopExpressInfo {
    private List<ExpressDetail> list;

    public List<ExpressDetail> getList() {
        return list;
    }

    public static class ExpressDetail {
        private String status;
        /**
         * The time is kept as a string, not parsed into a date.
         */
        private String time;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
