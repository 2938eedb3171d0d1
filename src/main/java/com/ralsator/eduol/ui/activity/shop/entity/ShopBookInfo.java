/*
 * A read-only list entry for one book. It is lighter than the detail record, and its photos are
 * objects with a main-picture flag instead of plain URL strings.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 图书
 */
public class ShopBookInfo {
    private int id;
    private String name;
    private String briefIntroduction;
    private int sales;
    private int discountPrice;
    private double deduction;
    private int deliveryMethod; // 1 包邮
    /**
     * Each photo carries its own main-picture flag, so finding the cover means searching this
     * list.
     */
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

    public int getSales() {
        return sales;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public double getDeduction() {
        return deduction;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public List<ShopProductPhoto> getShopProductPhotoList() {
        return shopProductPhotoList;
    }
}
