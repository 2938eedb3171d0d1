/*
 * Bottom sheet offering photo or video selection. Each choice calls the matching
 * MediaSelectListener method and then dismisses; cancel only dismisses. The listener is called
 * without a null check, so it must be non-null when a choice is tapped.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralsator.eduol.R;

public class SelectPhotoDialog extends BottomPopupView {
    private MediaSelectListener listener;

    public SelectPhotoDialog(@NonNull Context context, MediaSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView selectPhotoView = (TextView) findViewById(R.id.pop_tv_select_photo);
        TextView selectVideoView = (TextView) findViewById(R.id.pop_tv_select_video);
        TextView cancelView = (TextView) findViewById(R.id.pop_tv_cancle);

        selectPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the listener acts while the sheet is still
                // showing.
                listener.onSelectPhoto();
                dismiss();
            }
        });

        selectVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelectVideo();
                dismiss();
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_media_ppw;
    }

    public interface MediaSelectListener{
        void onSelectPhoto();
        void onSelectVideo();
    }
}
