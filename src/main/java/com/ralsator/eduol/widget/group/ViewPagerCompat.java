/*
 * ViewPager that, once a nested parent is set, asks that parent not to intercept touches on each
 * dispatch, intercept and touch call, so the pager keeps gestures that an enclosing drawer or
 * scroller would otherwise take.
 */
package com.ralsator.eduol.widget.group;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ViewPagerCompat extends ViewPager {
	private ViewGroup nestedParent;

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With null, no request is made and events flow as in a plain ViewPager.
	 */
	public void setNestedpParent(ViewGroup nestedParent) {
		this.nestedParent = nestedParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (nestedParent != null)
			nestedParent.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (nestedParent != null)
			nestedParent.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (nestedParent != null)
			nestedParent.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
