/*
 * An ExpandableListView that draws a header view from its listener over the top of the list. Both
 * constructors register the view as its own scroll listener. Each scroll reruns updateHeader,
 * which lets the listener fill the header for the first visible group. It also computes a
 * non-positive offset that pushes the header up as the next group's row reaches it. The header is
 * measured and laid out alongside the list and drawn after the children, shifted by that offset.
 * Calling setOnScrollListener from outside replaces the self-registration, and the header then
 * stops updating.
 */
package com.ralsator.eduol.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 顶部固定显示当前分组标题的 ExpandableListView
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View createPinnedHeader();

        /**
         * firstVisibleGroupPos 为 -1 表示顶部没有分组
         */
        void configurePinnedHeader(View header, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View header;
    private int headerOffset;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is created once per listener; passing null removes the header.
        header = listener == null ? null : listener.createPinnedHeader();
        updateHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // Measured with the list's own specs so it has a size before the first draw.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skipped while the list is empty, because the group is then -1.
        if (header != null && getFirstVisiblePackedGroup() != -1) {
            canvas.save();
            // headerOffset is zero or negative, so this can only move the header upward.
            canvas.translate(0, headerOffset);
            drawChild(canvas, header, getDrawingTime());
            canvas.restore();
        }
    }

    private int getFirstVisiblePackedGroup() {
        if (getCount() == 0) {
            return -1;
        }
        // Converts the first visible flat row to a packed position and extracts its group index.
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    private void updateHeader() {
        if (header == null || headerUpdateListener == null) {
            return;
        }
        int group = getFirstVisiblePackedGroup();
        headerUpdateListener.configurePinnedHeader(header, group);
        // Reset on every update, so the header returns to the top once no group is pushing it.
        headerOffset = 0;
        // 下一个分组顶上来时把固定标题推上去
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // Converts the next group's flat position into an index among the child views currently
        // attached.
        int childIndex = nextGroupFlat - getFirstVisiblePosition();
        // With no visible group there is no next row to push against.
        View next = group >= 0 ? getChildAt(childIndex) : null;
        if (next != null && next.getTop() < header.getHeight()) {
            // For example, with a header 40 px high and the next group's row at top 25, the offset
            // is -15. The header's bottom then meets that row.
            headerOffset = next.getTop() - header.getHeight();
        }
        // Width is fixed to the list's width and height is left unspecified, so the header takes
        // its natural height.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called for every scroll change, keeping the header content and offset in step with the
        // rows.
        updateHeader();
    }
}
