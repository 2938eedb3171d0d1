/*
 * Stacks three optional children, found by id name, as a top drawer, a content area and a bottom
 * drawer, so each drawer shows only a strip of topOffset or bottomOffset pixels at the content's
 * edge. onInterceptTouchEvent watches mostly vertical moves that start on a visible strip and asks
 * checkDrag whether to take the gesture. onTouchEvent then shifts the flagged drawer by each
 * pointer's vertical delta through moveTopBy or moveBottomBy. The open and close methods animate a
 * drawer with a Runnable that reposts itself every 5 ms, speeding up each frame until the drawer
 * hits a limit. The drag flags, handled, animating and settling are shared between these paths.
 */
package com.ralsator.eduol.widget.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
public class SlidingDrawerLayout extends ViewGroup {

	private View topView;
	private View contentView;
	private View bottomView;
	/**
	 * Set when a bottom animation stops at topOffset, meaning fully open; settleBottom reads it to
	 * pick its threshold and then clears it.
	 */
	private boolean bottomReachedLimit;
	/**
	 * Set when a top animation stops at the lower limit, meaning fully open; settleTop reads it
	 * and then clears it.
	 */
	private boolean topReachedLimit;
	/**
	 * True from the start of an animation until its runnable stops; while set, checkDrag refuses
	 * the gesture.
	 */
	private boolean animating;
	/**
	 * Lets settle start only one open at a time; cleared when an animation stops.
	 */
	private boolean settling;
	
	/**
	 * Set when checkDrag started a close during this gesture, and cleared on ACTION_UP, so the
	 * rest of the gesture is not claimed.
	 */
	private boolean handled;

	private VelocityTracker velocityTracker;

	private boolean topDragging;
	private boolean bottomDragging;

	/**
	 * Last coordinates per pointer id seen by onInterceptTouchEvent; touchYs holds the last y per
	 * pointer for the drag applied in onTouchEvent.
	 */
	private ArrayMap<Integer, Float> lastXs = new ArrayMap<Integer, Float>();
	private ArrayMap<Integer, Float> lastYs = new ArrayMap<Integer, Float>();
	private ArrayMap<Integer, Float> touchYs = new ArrayMap<Integer, Float>();
	/**
	 * Heights in pixels of the visible drawer strips; they stay 0 when the matching drawer is
	 * absent.
	 */
	private int topOffset, bottomOffset;

	public SlidingDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlidingDrawerLayout(Context context) {
		this(context, null);
	}

	public SlidingDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Any child whose id name is absent stays null, and every method skips a null drawer.
		View topView = findViewByName("topView");
		View contentView = findViewByName("contentView");
		View bottomView = findViewByName("bottomView");
		if (topView != null) {
			topView.setClickable(true);
			setTopOffset(50, false);
			this.topView = topView;
		}
		if (contentView != null) {
			this.contentView = contentView;
		}
		if (bottomView != null) {
			bottomView.setClickable(true);
			setBottomOffset(50, false);
			this.bottomView = bottomView;
		}
		Log.e("drawerlog", "onFinishInflate openBottom...");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example with height 1000 and both offsets 100: the top drawer gets 900, the content 800
		// and the bottom drawer 900, so each drawer can reach the far strip.
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (topView != null) {
			int topHeight = heightSize - bottomOffset;
			int topHeightSpec = MeasureSpec.makeMeasureSpec(topHeight, MeasureSpec.EXACTLY);
			measureChild(topView, widthMeasureSpec, topHeightSpec);
		}
		if (contentView != null) {
			int contentHeight = heightSize - topOffset - bottomOffset;
			int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
			measureChild(contentView, widthMeasureSpec, contentHeightSpec);
		}
		if (bottomView != null) {
			int bottomHeight = heightSize - topOffset;
			int bottomHeightSpec = MeasureSpec.makeMeasureSpec(bottomHeight, MeasureSpec.EXACTLY);
			measureChild(bottomView, widthMeasureSpec, bottomHeightSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (topView != null) {
			// With the numbers above the top drawer spans -800 to 100, so only its lowest 100
			// pixels are visible.
			int topT = -(getMeasuredHeight() - topOffset - bottomOffset);
			int topB = topOffset;
			topView.layout(0, topT, getMeasuredWidth(), topB);
		}
		if (contentView != null) {
			int contentT = topOffset;
			int contentB = getMeasuredHeight() - bottomOffset;
			contentView.layout(0, contentT, getMeasuredWidth(), contentB);
		}
		if (bottomView != null) {
			// The bottom drawer spans 900 to 1800, so only its top strip is visible.
			int bottomT = getMeasuredHeight() - bottomOffset;
			int bottomB = bottomT + (getMeasuredHeight() - topOffset);
			bottomView.layout(0, bottomT, getMeasuredWidth(), bottomB);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int actionIndex = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (actionIndex) {
		case MotionEvent.ACTION_DOWN: {
			// A new gesture drops positions left from the previous one.
			lastXs.clear();
			lastYs.clear();
			lastXs.put(ev.getPointerId(0), ev.getX());
			lastYs.put(ev.getPointerId(0), ev.getY());
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			for (int i = 0; i < ev.getPointerCount(); i++) {
				int id = ev.getPointerId(i);
				float x = ev.getX(i), y = ev.getY(i);
				float lastX = lastXs.get(id), lastY = lastYs.get(id);
				float dx = Math.abs(x - lastX), dy = Math.abs(y - lastY);
				if (topView != null) {
					// t to b is the visible strip of the top drawer in its current position: the
					// last topOffset pixels above its bottom edge.
					float t = topView.getY() + topView.getHeight() - topOffset;
					float b = t + topOffset;
					// Claims only when the previous position lay on the strip and vertical travel
					// beats horizontal by more than 5 px, e.g. dx 2 and dy 10 qualifies.
					if ((lastY >= t) && (lastY <= b) && (dx < dy - 5)) {
						// Only this pointer is kept, so it alone drives the drag.
						touchYs.clear();
						touchYs.put(id, y);
						topDragging = true;
						// True makes this layout take the rest of the gesture; false leaves it
						// with the children. topDragging stays set either way until ACTION_UP.
						if (!checkDrag(false, true)) {
							return false;
						} else {
							return true;
						}
					}
				}
				if (bottomView != null) {
					// The bottom strip runs from the drawer's top edge down bottomOffset pixels.
					float t = bottomView.getY();
					float b = t + bottomOffset;
					if ((lastY >= t) && (lastY <= b) && (dx < dy - 5)) {
						touchYs.clear();
						touchYs.put(id, y);
						bottomDragging = true;
						if (!checkDrag(true, false)) {
							return false;
						} else {
							return true;
						}
					}
				}
				// Not claimed, so this position becomes the reference for the next move.
				lastXs.put(id, x);
				lastYs.put(id, y);
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// A new finger restarts the reference positions of every pointer.
			lastXs.clear();
			lastYs.clear();
			for (int i = 0; i < ev.getPointerCount(); i++) {
				int id = ev.getPointerId(i);
				float x = ev.getX(i), y = ev.getY(i);

				lastXs.put(id, x);
				lastYs.put(id, y);
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			handled = false;
			topDragging = false;
			bottomDragging = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Starts a close for each flagged drawer found in its end position and returns true only when
	 * no close was started during this gesture and no animation is running.
	 */
	private boolean checkDrag(boolean top, boolean bottom) {
		if (bottom) {
			if (isBottomOpen()) {
				closeBottom();
				handled = true;
			}
		}
		if (top) {
			if (isTopClosed()) {
				closeTop();
				handled = true;
			}
		}
		if (animating) {
			return false;
		}
		return !handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event feeds the velocity tracker whose speed the animations start from.
		trackVelocity(event);
		int actionIndex = (event.getAction()) & MotionEvent.ACTION_MASK;
		switch (actionIndex) {
		case MotionEvent.ACTION_MOVE: {
			// Per event only the first tracked pointer with a nonzero delta moves the drawer; the
			// others only update their stored y.
			boolean noDrag = true;
			for (int i = 0; i < event.getPointerCount(); i++) {
				int id = event.getPointerId(i);
				float y = event.getY(i);
				if (touchYs.containsKey(id) && noDrag) {
					// Example: stored 300 and now 312 gives 12, moving the drawer down 12 px. The
					// int cast drops fractions, and they are not carried over.
					float dy = y - touchYs.get(id);
					if (topDragging) {
						moveTopBy((int) dy);
					}
					if (bottomDragging) {
						moveBottomBy((int) dy);
					}
					if (dy != 0) {
						noDrag = false;
					}
				}
				// Stored even for a pointer not yet tracked, so it can drive the drag from its
				// next move.
				touchYs.put(id, y);
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			// The lifted pointer's id is dropped so it no longer drives the drag.
			int id = event.getPointerId(event.getActionIndex());
			if (touchYs.containsKey(id)) {
				touchYs.remove(id);
			}
		}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchYs.clear();
			resetDragState();
			topDragging = false;
			bottomDragging = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the tracker when the view leaves the window; any error here is swallowed.
		try {
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Created lazily and cleared on each ACTION_DOWN, so the speed reflects only the current
	 * gesture.
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				velocityTracker.clear();
			}
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * The drawer's new bottom edge must stay within topOffset to height minus bottomOffset, e.g.
	 * 100 to 900; a move past it is dropped whole, not clamped.
	 */
	private void moveTopBy(int dy) {
		if (topView != null) {
			float t = topView.getY() + topView.getHeight() + dy;
			if (t < topOffset || t + bottomOffset > getHeight()) {
				return;
			}
			float b = t;
			t = t - topView.getHeight();
			// Positioned directly; the next layout pass puts the drawer back where onLayout places
			// it.
			topView.layout(0, (int) t, getWidth(), (int) b);
		}
	}

	private void moveBottomBy(int dy) {
		if (bottomView != null) {
			// The bottom drawer's top edge is held to the same range.
			float t = bottomView.getY() + dy;
			if (t < topOffset || t + bottomOffset > getHeight()) {
				return;
			}
			float b = t + bottomView.getHeight();
			bottomView.layout(0, (int) t, getWidth(), (int) b);
		}
	}

	private void resetDragState() {
		// Releasing a drag leaves the drawers where they are.
		if (topDragging) {
		}
		if (bottomDragging) {
		}
	}

	/**
	 * yP is the bottom edge's fraction of the travel range: with range 100 to 900 and bottom edge
	 * at 180, yP is 0.1, so it opens. After stopping fully open it opens only when yP exceeds 0.9.
	 */
	private void settleTop() {
		if (topView != null) {
			float startY = topView.getY();
			float t = topOffset;
			float b = getHeight() - bottomOffset;
			float d = (b - t);
			float yP = (startY - t + topView.getHeight()) / d;
			boolean isShow = yP >= 0.1f;
			if (topReachedLimit) {
				isShow = yP <= 0.9f ? false : true;
				topReachedLimit = false;
			}
			animateTop(startY, isShow);
		}
	}

	/**
	 * Each frame moves v pixels, then adds 5 to v, e.g. 35, 40, 45 covers 120 px in three frames.
	 * The drawer is clamped and stopped at either limit.
	 */
	private void animateTop(final float startY, final boolean isShow) {
		animating = true;
		final float velocity = getVelocityOrMin(5, 35);
		post(new Runnable() {

			float currentY = startY;
			float v = velocity;

			@Override
			public void run() {
				if (isShow) {
					currentY += v;
				} else {
					currentY -= v;
				}
				v += 5;
				float t = currentY + topView.getHeight();
				boolean stop = false;
				if (t < topOffset) {
					t = topOffset;
					topReachedLimit = false;
					stop = true;
				}
				if (t + bottomOffset > getHeight()) {
					t = getHeight() - bottomOffset;
					topReachedLimit = true;
					stop = true;
				}
				float b = t;
				t = t - topView.getHeight();
				topView.layout(0, (int) t, getWidth(), (int) b);
				if (!stop) {
					postDelayed(this, 5);
				} else {
					// Clearing both flags lets checkDrag and settle act again.
					animating = false;
					settling = false;
				}
			}
		});
	}

	/**
	 * A unit of 5 gives pixels per 5 ms, matching the frame delay; speed is raised to min, and is
	 * 0 before any touch event has created the tracker.
	 */
	private int getVelocityOrMin(int unit, float min) {
		int velocity = 0;
		if (velocityTracker == null) {
			return velocity;
		}
		velocityTracker.computeCurrentVelocity(unit);
		velocity = (int) Math.abs(velocityTracker.getYVelocity());
		if (velocity <= min) {
			velocity = (int) min;
		}
		return velocity;
	}

	/**
	 * yP is 0 when the drawer's top is at topOffset (open) and 1 at its resting strip; it opens at
	 * 0.9 or below, and after stopping fully open it opens only below 0.1.
	 */
	private void settleBottom() {
		if (bottomView != null) {
			float startY = bottomView.getY();
			float t = topOffset;
			float b = getHeight() - bottomOffset;
			float d = (b - t);
			float yP = (startY - t) / d;
			boolean isShow = yP <= 0.9f;
			if (bottomReachedLimit) {
				isShow = yP >= 0.1f ? false : true;
				bottomReachedLimit = false;
			}
			animateBottom(startY, isShow);
		}
	}

	/**
	 * Mirrors animateTop, but opening moves the drawer up and the speed is truncated to an int.
	 */
	private void animateBottom(final float startY, final boolean isShow) {
		Log.e("drawerlog", "openCloseBottom startY..." + startY + ", isShow: " + isShow);
		animating = true;
		final float velocity = getVelocityOrMin(5, 35);
		post(new Runnable() {
			int v = (int) velocity;
			float currentY = startY;

			@Override
			public void run() {
				if (isShow) {
					currentY -= v;
				} else {
					currentY += v;
				}
				v += 5;
				float t = currentY;
				boolean stop = false;
				// Reaching topOffset means fully open, recorded for settleBottom.
				if (t < topOffset) {
					t = topOffset;
					bottomReachedLimit = true;
					stop = true;
				}
				if (t > getHeight() - bottomOffset) {
					t = getHeight() - bottomOffset;
					bottomReachedLimit = false;
					stop = true;
				}
				float b = t + bottomView.getHeight();
				bottomView.layout(0, (int) t, getWidth(), (int) b);
				if (!stop) {
					postDelayed(this, 5);
				} else {
					animating = false;
					settling = false;
				}
			}
		});
	}

	/**
	 * Asking for both drawers does nothing; the settling flag makes a second request wait until
	 * the running animation stops.
	 */
	private void settle(boolean top, boolean bottom) {
		if (top && bottom) {
			return;
		}
		synchronized (this) {
			if (settling) {
				return;
			}
			settling = true;
			if (top) {
				openTop();
			} else {
				if (bottom) {
					openBottom();
				}
			}
		}
	}

	public void openTop() {
		if (topView != null) {
			animateTop(topView.getY(), true);
		}
	}

	public void reopenTop() {
		settle(true, false);
	}

	public void closeTop() {
		if (topView != null) {
			animateTop(topView.getY(), false);
		}
	}

	/**
	 * True only when the drawer's top edge sits exactly at y 0.
	 */
	public boolean isTopClosed() {
		if (topView != null) {
			return topView.getY() == 0;
		}
		return false;
	}

	public void openBottom() {
		if (bottomView != null) {
			animateBottom(bottomView.getY(), true);
		}
	}

	public void reopenBottom() {
		settle(false, true);
	}

	public void closeBottom() {
		if (bottomView != null) {
			animateBottom(bottomView.getY(), false);
		}
	}

	/**
	 * True only when the drawer's top edge sits exactly at topOffset, where animateBottom clamps
	 * when opening.
	 */
	public boolean isBottomOpen() {
		if (bottomView != null) {
			return bottomView.getY() == topOffset;
		}
		return false;
	}

	/**
	 * Resolves the id name at runtime within the app's own package.
	 */
	private View findViewByName(String name) {
		String packageName = getContext().getPackageName();
		return findViewById(getResources().getIdentifier(name, "id", packageName));
	}

	/**
	 * isDimens true takes pixels as given; false converts dp, e.g. 50 at density 2 is 100 px.
	 * Nothing requests a new layout here.
	 */
	public void setTopOffset(int offset, boolean isDimens) {
		if (isDimens) {
			topOffset = offset;
		} else {
			topOffset = dpToPx(offset);
		}
	}

	public void setBottomOffset(int offset, boolean isDimens) {
		if (isDimens) {
			bottomOffset = offset;
		} else {
			bottomOffset = dpToPx(offset);
		}
	}

	/**
	 * The cast truncates, so 25 dp at density 1.5 gives 37 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
