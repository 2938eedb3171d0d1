/*
 * Centered XPopup dialog that shows a message from the caller and a single button. Tapping the
 * button calls the ConfirmListener and then dismisses the dialog. The message is held from
 * construction until initPopupContent finds the layout's two text views and fills them in.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;

public class PremissionDialog extends CenterPopupView {

    private Activity activity;
    private TextView contentView;
    private TextView dismissView;

    private String content;

    private ConfirmListener listener;

    public PremissionDialog(@NonNull Context context, Activity activity, String content, ConfirmListener listener) {
        super(context);
        this.activity = activity;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        contentView = (TextView) findViewById(R.id.popup_tv_content);
        dismissView = (TextView) findViewById(R.id.popup_tv_dismiss);

        contentView.setText(content);
        dismissView.setOnClickListener(this::onDismissClicked);

    }

    private void onDismissClicked(View view) {
        // A null listener is allowed; the dialog still dismisses itself.
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.premission_dialog_popup;
    }

    public interface ConfirmListener {
        void onConfirm();
    }


}
