/*
 * Centered confirmation popup. The confirm text calls ClickListener.onClick and leaves the popup
 * open, while the close image only dismisses it.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;

public class UserDeletePop extends CenterPopupView {

    private ClickListener listener;

    public UserDeletePop(@NonNull Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Adds nothing to the base onCreate; the views are set up in initPopupContent.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView confirmView = findViewById(R.id.common_btn_tv);
        ImageView cancelView = findViewById(R.id.common_colse_iv);

        confirmView.setOnClickListener(this::onConfirmClicked);
        cancelView.setOnClickListener(this::onCloseClicked);

    }

    private void onConfirmClicked(View view) {
        // The popup stays open after confirming, so dismissing it is up to the listener. A null
        // listener throws here.
        listener.onClick();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.user_delete_pop;
    }

    public interface ClickListener {
        void onClick();
    }
}
