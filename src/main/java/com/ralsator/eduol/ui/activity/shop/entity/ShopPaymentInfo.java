/*
 * A mutable holder for an item awaiting payment. Every field has a getter and a setter, and the
 * class is Serializable with a fixed serialVersionUID, so it can be written out and read back as
 * one object.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.io.Serializable;

/**
 * 待支付的商品
 */
public class ShopPaymentInfo implements Serializable {
    /**
     * Fixed so that serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String hint;
    /**
     * price is an int while xbRebate is a double ratio, so any product of the two is a double.
     */
    private int price;
    private double xbRebate; // 学币抵扣比例
    /**
     * Boxed, so it may be null.
     */
    private Integer courseId;
    private String headIcon;
    private String orderId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getXbRebate() {
        return xbRebate;
    }

    public void setXbRebate(double xbRebate) {
        this.xbRebate = xbRebate;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
