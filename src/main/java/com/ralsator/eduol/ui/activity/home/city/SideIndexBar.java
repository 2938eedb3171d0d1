/*
 * Draws a vertical index strip as equal-height slots, one per entry in INDEX_LETTERS.
 * onSizeChanged sets the slot height and a centring offset. onDraw centres each entry in its slot
 * and paints the selected slot with the other paint. onTouchEvent maps the finger's y position to
 * a slot, reports each new slot to OnIndexChangedListener, and shows the entry in the hint view
 * until the finger lifts. setNavigationBarHeight must be called before layout for the height rule
 * in onSizeChanged to apply.
 */
package com.ralsator.eduol.ui.activity.home.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralsator.eduol.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧导航栏
 */
public class SideIndexBar extends android.view.View {
    private static final String[] INDEX_LETTERS = {//索引栏条目
            "", "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", ""};

    private List<String> letters;
    private Paint normalPaint;
    private Paint selectedPaint;
    private int viewHeight;//总高度
    private int textSize;
    private int normalColor;
    private int selectedColor;
    private float letterHeight;
    private float baseOffset;
    /**
     * -1 means nothing is selected. It is reset to -1 on release or cancel.
     */
    private int selectedIndex = -1;
    private TextView hintView;
    private int viewWidth;
    private OnIndexChangedListener listener;
    private int navBarHeight;

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setNavigationBarHeight(int navBarHeight) {
        this.navBarHeight = navBarHeight;
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.letters = new ArrayList<>();
        this.letters.addAll(Arrays.asList(INDEX_LETTERS));
        // Paint text sizes are in pixels, so this is 30 px on any screen density.
        this.textSize = 30;
        this.normalColor = context.getResources().getColor(R.color.personal_report_analysis);
        this.selectedColor = context.getResources().getColor(R.color.gray);

        this.normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.normalPaint.setTextSize((float) this.textSize);
        this.normalPaint.setColor(this.normalColor);

        this.selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.selectedPaint.setTextSize((float) this.textSize);
        this.selectedPaint.setColor(this.selectedColor);
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < this.letters.size(); i++) {
            String letter = this.letters.get(i);
            Paint.FontMetrics fontMetrics = this.normalPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Places the baseline so the text's full height is centred in its slot. Example: slot
            // 40, font top -28, bottom 8 gives height 36 and offset 20 + 18 - 8 = 30.
            float textOffset = (this.letterHeight / 2.0F) + fontHeight / 2.0F - fontMetrics.bottom;
            // Centres each entry horizontally using its measured width.
            float x = (this.viewWidth - this.normalPaint.measureText(letter)) / 2.0F;
            float y = textOffset + this.letterHeight * i + baseOffset;
            canvas.drawText(letter, x, y, i == this.selectedIndex ? this.selectedPaint : this.normalPaint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = this.getWidth();
        // A change of exactly the navigation-bar height is accepted. Any other change keeps the
        // larger of the new and old heights, so a shrink does not squeeze the slots.
        if (Math.abs(h - oldh) == navBarHeight) {
            this.viewHeight = h;
        } else {
            this.viewHeight = Math.max(this.getHeight(), oldh);
        }
        // 整数除法，余下的高度由 baseOffset 居中分配
        this.letterHeight = this.viewHeight / this.letters.size();
        // Example: height 1000 with 26 entries gives slot height 38 and baseOffset (1000 - 988) /
        // 2 = 6.
        baseOffset = (this.viewHeight - this.letterHeight * this.letters.size()) / 2f;

    }


    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        this.performClick();
        boolean ret = true;
        switch (event.getAction()) {
            // Cases 0 and 2 are MotionEvent down and move; cases 1 and 3 below are up and cancel.
            case 0:
            case 2:
                float y = event.getY();
                int numberOfLetters = this.letters.size();
                // Example: y 100 with slot height 38 gives index 2.
                int index = (int) (y / this.letterHeight);

                // The index is clamped, so dragging above or below the strip selects the first or
                // last slot.
                if (index < 0) {
                    index = 0;
                } else if (index >= numberOfLetters) {
                    index = numberOfLetters - 1;
                }

                // With no listener set, touches change nothing and no hint is shown.
                if (this.listener != null && index >= 0 && index < numberOfLetters) {
                    // Only a change of slot fires the callback, so moving within one slot does not
                    // scroll the list again.
                    if (index != this.selectedIndex) {
                        this.selectedIndex = index;

                        if (this.hintView != null) {
                            this.hintView.setVisibility(android.view.View.VISIBLE);
                            this.hintView.setText(this.letters.get(index));
                        }

                        this.listener.onIndexChanged(this.letters.get(index), index);
                        this.invalidate();
                    }
                }
                break;
            case 1:
            case 3:
                this.selectedIndex = -1;
                if (this.hintView != null) {
                    this.hintView.setVisibility(android.view.View.GONE);
                }

                this.invalidate();
        }

        // Every touch event is consumed.
        return ret;
    }

    /**
     * Returns this so it can be chained with setOnIndexChangedListener.
     */
    public SideIndexBar setHintView(TextView tvHint) {
        this.hintView = tvHint;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String letter, int index);
    }
}
