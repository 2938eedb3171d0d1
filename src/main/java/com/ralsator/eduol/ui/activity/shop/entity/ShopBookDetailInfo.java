/*
 * A read-only detail record for one book. It has no setters and no constructor, so its fields keep
 * their defaults unless a deserializer fills them.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 图书详情
 */
public class ShopBookDetailInfo {
    private int id;
    private String name;
    private String briefIntroduction;
    /**
     * The prices use mixed types: discountPrice is an int, while marketPrice and deduction are
     * doubles.
     */
    private int discountPrice;
    private double deduction;
    /**
     * Boxed, so unlike the int fields it may be null; unboxing a null value throws.
     */
    private Integer courseId;
    private List<String> allBooksPhotoList;
    private int sales;
    private double marketPrice;
    private int deliveryMethod; // 1 包邮
    private String productDescription;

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

    public List<String> getAllBooksPhotoList() {
        return allBooksPhotoList;
    }

    public int getSales() {
        return sales;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getProductDescription() {
        return productDescription;
    }
}
