/*
 * A dialog with no title, built on a shared popup layout whose header, title and close views are
 * hidden, which leaves a message and two buttons. Callers set the message, button texts and click
 * listeners after construction. The dialog attaches no listeners itself, so a button without one
 * neither acts nor dismisses the dialog.
 */
package com.ralsator.eduol.ui.activity.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralsator.eduol.R;

/**
 * 订单的确认框：一句提示，左右两个按钮，按钮做什么由调用方设置
 */
public class CustomNornalDialog extends Dialog {

    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;

    public CustomNornalDialog(Context context) {
        super(context);
        // This must run before setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.default_view_ppw);
        findViewById(R.id.pop_img_header).setVisibility(View.GONE);
        findViewById(R.id.pop_tv_title).setVisibility(View.GONE);
        findViewById(R.id.pop_img_dismiss).setVisibility(View.GONE);
        contentText = findViewById(R.id.pop_tv_message);
        leftButton = findViewById(R.id.pop_tv_cancle);
        rightButton = findViewById(R.id.pop_tv_ok);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
