/*
 * Builds a wrap-content tip popup whose only content is a single text item.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsator.eduol.R;

/**
 * 首页顶部的切换课程提示，点击任意处关闭
 */
public class CoursePopup extends PopupWindow {

    /**
     * The popup starts empty, and its content and size are set below once the tip view is
     * inflated.
     */
    public CoursePopup(Activity context) {
        super(context);
        TextView tip = (TextView) LayoutInflater.from(context).inflate(R.layout.text_item, null);
        tip.setText("点击这里可以切换考试课程哦");
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background plus outside-touchable lets a touch outside the tip close it too.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
