/*
 * Only the count of unpaid orders is read from the reply.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

/**
 * 各状态的订单数
 */
public class UserOrderStateNumBean {
    private int unPaid;

    public int getUnPaid() {
        return unPaid;
    }
}
