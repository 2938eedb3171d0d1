/*
 * Dialog subclass that declares a click callback receiving the dialog itself. The class adds no
 * content or behavior of its own to Dialog.
 */
package com.ralsator.eduol.widget.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class SweetAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }
}
