/*
 * Progress dialog built entirely in code: a spinner above a white message on a rounded,
 * translucent black panel. The window is transparent and lightly dimmed, and touches outside it
 * are ignored. dismiss does nothing when the dialog is not showing and tolerates a window that is
 * already gone.
 */
package com.ralsator.eduol.util.pross;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 半透明加载框：转圈 + 提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "加载中…");
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and converted to pixels. At density 2.0 the padding is 40 px and
        // the corner radius 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, which is black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // Half the padding above the message separates it from the spinner.
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);

        if (getWindow() != null) {
            // A transparent window background lets the panel's rounded corners show in place of
            // the default dialog frame; a dim of 0.2 darkens the page behind only slightly.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.2f);
        }
        // Outside touches do not close it, but setCancelable is not changed, so the back key can
        // still cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Skipping when the dialog is not showing makes repeated dismiss calls harmless.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 窗口已随页面销毁
            }
        }
    }
}
