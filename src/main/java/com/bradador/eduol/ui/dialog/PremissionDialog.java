/*
 * Shows a centered XPopup dialog with a given message and one dismiss button; tapping the button
 * runs the optional OnPopClick callback and then closes the dialog.
 */
package com.bradador.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bradador.eduol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PremissionDialog extends CenterPopupView {
    private TextView popup_tv_content;
    private TextView popup_tv_dismiss;
    private String content;
    private Activity mActivity;
    private OnPopClick mOkClick;

    public PremissionDialog(@NonNull Context context, Activity activity, String content, OnPopClick okClick) {
        super(context);
        mActivity = activity;
        this.content = content;
        this.mOkClick = okClick;
    }

    /**
     * XPopup calls this after inflating the layout from getImplLayoutId, so the views can be found
     * here.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        popup_tv_content = findViewById(R.id.popup_tv_content);
        popup_tv_dismiss = findViewById(R.id.popup_tv_dismiss);
        popup_tv_content.setText(content);
        popup_tv_dismiss.setOnClickListener(view -> {
            // A null callback is allowed; the dialog still closes.
            if(mOkClick != null) mOkClick.onClick();
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.premission_dialog_popup;
    }

    public interface OnPopClick{
        void onClick();
    }
}
