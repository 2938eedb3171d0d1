/*
 * One page of orders with an overall count. Each record holds course data in items and product
 * data in shopProduct, and type tells which kind of order it is. Each record also has status codes
 * for closing, progress and comments, plus the service phone and tracking number.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import com.ralsator.eduol.entity.home.HomeVideoBean;

import java.util.List;

/**
 * 订单列表（分页）
 */
public class ShopOrderListBean {
    private List<RecordsBean> records;
    /**
     * Counts all orders, not just the entries in records.
     */
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public static class RecordsBean {
        /**
         * id is numeric, while orderId holds the order number as a string.
         */
        private int id;
        private String orderId; // 订单号
        private long dtime;
        private int type; // 0 课程订单，其他为商品订单
        private HomeVideoBean items;
        private shopProductBean shopProduct;
        /**
         * isdel is kept apart from state, so whether an order is closed is read from isdel, not
         * from state.
         */
        private int isdel; // 1 已关闭
        private int state; // 0 待付款、1 待发货、2 待收货、4 已完成
        private int commentState;
        private String servicePhone;
        private String expressNum;

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getDtime() {
            return dtime;
        }

        public int getType() {
            return type;
        }

        public HomeVideoBean getItems() {
            return items;
        }

        public shopProductBean getShopProduct() {
            return shopProduct;
        }

        public int getIsdel() {
            return isdel;
        }

        public int getState() {
            return state;
        }

        public int getCommentState() {
            return commentState;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getExpressNum() {
            return expressNum;
        }

        /**
         * The product side of an order, shaped like the book records: an int discount price, a
         * double deduction and a nullable course id.
         */
        public static class shopProductBean {
            private int id;
            private String name;
            private String briefIntroduction;
            private int discountPrice;
            private double deduction;
            /**
             * Boxed, so it may be null; unboxing a null value throws.
             */
            private Integer courseId;
            private List<ShopProductPhoto> shopProductPhotoList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBriefIntroduction() {
                return briefIntroduction;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public double getDeduction() {
                return deduction;
            }

            public Integer getCourseId() {
                return courseId;
            }

            public List<ShopProductPhoto> getShopProductPhotoList() {
                return shopProductPhotoList;
            }
        }
    }
}
