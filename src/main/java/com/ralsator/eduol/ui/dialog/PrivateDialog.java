/*
 * Centered popup asking the user to accept the agreement and privacy terms. initPopupContent makes
 * one text view open the user agreement in AgreementWebViewAct and turns the start of the message
 * into a link to the privacy page. It also maps the two buttons to ActionListener.onCancel and
 * onConfirm. The activity passed in starts both web pages.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;

public class PrivateDialog extends CenterPopupView {
    private Activity activity;
    private ActionListener listener;

    public PrivateDialog(@NonNull Context context, Activity activity, ActionListener listener) {
        super(context);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView textView = findViewById(R.id.pop_tv_message);

        ((TextView)findViewById(R.id.tv_user)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                                          activity.startActivity(new Intent(activity, AgreementWebViewAct.class)
                                                 .putExtra("Url", "http://www.agreement.example/apphtml/userxy.html"));
            }
        });
        TextView pop_tv_cancle = findViewById(R.id.pop_tv_cancle);
        TextView pop_tv_ok = findViewById(R.id.pop_tv_ok);

        // Without LinkMovementMethod, the ClickableSpan set below would be drawn but would not
        // react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // the first five characters of the message open the privacy page
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText().toString());
        // The message text taken from the layout must have at least five characters, or setSpan
        // throws IndexOutOfBoundsException.
        ssb.setSpan(new PrivacyLinkSpan(),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);


        pop_tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only reports to the listener; unlike OK it does not dismiss, so closing
                // the popup is left to the listener.
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });
        pop_tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Tapping opens AppConstants.PRIVACY_URL in AgreementWebViewAct. updateDrawState only sets the
     * text color and does not call super, so the span adds no default underline.
     */
    private class PrivacyLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
                    activity.startActivity(new Intent(activity, AgreementWebViewAct.class)
                                .putExtra("Url", AppConstants.PRIVACY_URL));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFFAB91D7);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.private_view_ppw;
    }

    public interface ActionListener{
        void onConfirm();
        void onCancel();
    }

}
