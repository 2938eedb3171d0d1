/*
 * Keeps at most one LoadingDialog in a static field; showing a new one first dismisses the
 * previous one.
 */
package com.ralsator.eduol.util.dialog;

import android.content.Context;

import com.ralsator.eduol.util.pross.LoadingDialog;

/**
 * 全局唯一的加载框
 */
public final class LoadingDialogUtil {

    private static LoadingDialog dialog;

    private LoadingDialogUtil() {
    }

    public static void showLoading(Context context) {
        dismissLoading();
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }
}
