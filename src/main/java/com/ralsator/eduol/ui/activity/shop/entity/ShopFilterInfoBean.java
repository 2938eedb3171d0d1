/*
 * Both filter lists: sort options under filter, and levels with nested subjects under level.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 商城筛选条件
 */
public class ShopFilterInfoBean {
    private List<ShopFilterInfo> filter;
    private List<ShopFilterInfo> level;

    public List<ShopFilterInfo> getFilter() {
        return filter;
    }

    public List<ShopFilterInfo> getLevel() {
        return level;
    }
}
