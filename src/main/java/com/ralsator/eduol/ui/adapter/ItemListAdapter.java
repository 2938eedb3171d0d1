/*
 * Base for flat lists: subclasses return the item list, and this class derives the count, item
 * lookup and position ids from it.
 */
package com.ralsator.eduol.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表的共同部分：条目为 getItems() 的元素（null 为没有），下标即 id。行由子类绑定。
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected abstract List<? extends T> getItems();

    @Override
    public int getCount() {
        List<? extends T> items = getItems();
        // A null list shows as an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
