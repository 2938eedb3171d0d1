/*
 * One filter option with an id and a name; as a level, it may also hold its subjects, which are of
 * the same type.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

public class ShopFilterInfo {
    private int id;
    private String name;
    /**
     * 层次下的科目（筛选弹窗的第三行）
     */
    private List<ShopFilterInfo> childList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ShopFilterInfo> getChildList() {
        return childList;
    }
}
