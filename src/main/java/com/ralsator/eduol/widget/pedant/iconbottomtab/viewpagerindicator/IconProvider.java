/*
 * Optional adapter interface that supplies a drawable resource id for each page index, drawn above
 * that page's tab title.
 */
package com.ralsator.eduol.widget.pedant.iconbottomtab.viewpagerindicator;

/**
 * 底部标签的图标（选择器 drawable）
 */
public interface IconProvider {
    int getPageIcon(int index);
}
