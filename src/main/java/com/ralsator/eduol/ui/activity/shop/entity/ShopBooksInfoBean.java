/*
 * One page of book entries with the total page count, which shows when paging can stop.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.util.List;

/**
 * 图书列表（分页）
 */
public class ShopBooksInfoBean {
    private List<ShopBookInfo> records;
    private int pages;

    public List<ShopBookInfo> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
