/*
 * Dialog settings set up by chaining. Each setter stores its value and returns this, so a caller
 * can write new PopViewBean().setTitle(a).setMessage(b) in one expression. Dialog code then reads
 * the values back through the getters.
 */
package com.ralsator.eduol.entity.other;

import android.graphics.drawable.Drawable;

/**
 * 对话框内容，setter 可链式调用
 */
public class PopViewBean {
    /**
     * Defaults to an empty string, not null, so an unset title can be shown without a null check.
     * The message and button names stay null until set.
     */
    private String title = "";
    private String message;
    private String btnYesName;
    private String btnNoName;
    /**
     * Both buttons show by default. Only the No button has a setter, so showBtnYes always stays
     * true.
     */
    private boolean showBtnNo = true;
    private boolean showBtnYes = true;
    private Drawable imgHeader;

    public PopViewBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public PopViewBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public PopViewBean setBtnYesName(String btnYesName) {
        this.btnYesName = btnYesName;
        return this;
    }

    public PopViewBean setBtnNoName(String btnNoName) {
        this.btnNoName = btnNoName;
        return this;
    }

    public PopViewBean setShowBtnNo(boolean showBtnNo) {
        this.showBtnNo = showBtnNo;
        return this;
    }

    public PopViewBean setImgHeader(Drawable imgHeader) {
        this.imgHeader = imgHeader;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBtnYesName() {
        return btnYesName;
    }

    public String getBtnNoName() {
        return btnNoName;
    }

    public boolean isShowBtnNo() {
        return showBtnNo;
    }

    public boolean isShowBtnYes() {
        return showBtnYes;
    }

    public Drawable getImgHeader() {
        return imgHeader;
    }
}
