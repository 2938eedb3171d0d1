/*
 * Products linked to a course, reduced to name, market price, sales and photos; there is no page
 * count, only the records.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 课程关联的商品
 */
public class ShopProductListByItemsIdBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String name;
        /**
         * Only the market price is carried here, as a double; there is no discount price.
         */
        private double marketPrice;
        private int sales;
        private List<ShopProductPhoto> shopProductPhotoList;

        public String getName() {
            return name;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public int getSales() {
            return sales;
        }

        public List<ShopProductPhoto> getShopProductPhotoList() {
            return shopProductPhotoList;
        }
    }
}
