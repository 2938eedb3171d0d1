/*
 * A read-only image entry. It is Serializable with a fixed version id, so its serialized form
 * stays readable after compatible class changes.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ShopProductPhoto implements Serializable {
    private static final long serialVersionUID = 1L;
    private int isMainPic; // 1 主图
    private String url; // 相对路径

    public int getIsMainPic() {
        return isMainPic;
    }

    public String getUrl() {
        return url;
    }
}
