/*
 * Extends the design library tab bar so selected and unselected tabs get their own text sizes in
 * sp, the indicator can match the text width, and tab switches can skip the indicator slide. A
 * selection listener added in the constructor resizes the tab that gains selection and the one
 * that loses it. The two size setters resize every existing tab at once. Both paths end in
 * applyTextSize, which finds the first TextView inside the tab's view.
 */
package com.ralsator.eduol.widget.tablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 设计库 TabLayout 加上：选中 / 未选中标签的字号、指示器与文字同宽、切换时是否有指示器动画
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    /**
     * Stays 0 until its setter is called, and applyTextSize ignores 0, so tabs keep the library
     * text size until then.
     */
    private int selectedSize;
    private int unSelectedSize;
    /**
     * Defaults to true; when false, onTabSelected snaps the indicator to the selected tab with
     * offset 0.
     */
    private boolean needSwitchAnimation = true;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added only here; the one-argument constructor delegates to this one, so every instance
        // gets exactly one listener.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyTextSize(tab, selectedSize);
                if (!needSwitchAnimation) {
                    setScrollPosition(tab.getPosition(), 0, true);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTextSize(tab, unSelectedSize);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
    }

    /**
     * 指示器与文字同宽
     */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        // Inverts the flag: wrapContent true turns off the full-width indicator so it spans only
        // the tab's content.
        setTabIndicatorFullWidth(!wrapContent);
    }

    /**
     * 选中标签的字号（sp）
     */
    public void setonTabSelectedSize(int sp) {
        selectedSize = sp;
        refreshTextSizes();
    }

    /**
     * 未选中标签的字号（sp）
     */
    public void setonTabUnSelectedSize(int sp) {
        unSelectedSize = sp;
        refreshTextSizes();
    }

    /**
     * Picks each tab's size from its current selection state, so calling either setter resizes
     * every existing tab; tabs added later are sized only when their selection changes.
     */
    private void refreshTextSizes() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                applyTextSize(tab, tab.isSelected() ? selectedSize : unSelectedSize);
            }
        }
    }

    private void applyTextSize(Tab tab, int sp) {
        // Returns early while the size is unset or the first child holding the tab views is not
        // there yet.
        if (sp <= 0 || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        // The tab's view is looked up by its position among the children of the first child.
        View tabView = ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
        TextView text = findText(tabView);
        if (text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    /**
     * Depth-first search that returns the first TextView found, so a tab with several text views
     * has only the first one resized; returns null when there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
