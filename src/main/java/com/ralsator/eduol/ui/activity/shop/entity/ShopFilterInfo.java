package com.ralsator.eduol.ui.activity.shop.entity;

public class ShopFilterInfo {
    private String name;

    public String getName() {
        return name;
    }
}
