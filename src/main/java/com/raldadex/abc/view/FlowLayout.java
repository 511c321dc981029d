/*
 * Arranges children left to right in rows, and starts a new row when the next child plus its
 * margins would pass the right edge. onMeasure measures every child first. It then runs compute,
 * which sizes the container and stores each child's final bounds as a Rect in the child's tag.
 * onLayout only applies those tags, so it relies on a measure pass having run for the current
 * children.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Children declared in XML get margins, which compute reads. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come first, because compute reads each child's measured width and height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = 0;
        int h = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Right padding is taken off here. A row wraps once its running width, which starts at the
        // left padding, would pass the given width minus the right padding.
        Map<String, Integer> map = compute(width - getPaddingRight());
        int allChildWidth = map.get("allChildWidth");
        int allChildHeight = map.get("allChildHeight");

        // In EXACTLY mode the parent's size is kept; in AT_MOST mode the size computed from the
        // rows is used instead.
        if (widthMode == MeasureSpec.EXACTLY) {
            w = width;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                w = allChildWidth;
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            h = height;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                h = allChildHeight;
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reads the Rect that compute stored while measuring; each measure pass overwrites
            // every child's tag.
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Walks the children in order with a cursor. width is the x where the next slot starts, height
     * is the top of the current row, and w is the tallest child in that row, vertical margins
     * included. The content size is returned under the keys allChildWidth and allChildHeight.
     */
    private Map<String, Integer> compute(int maxWidth) {
        int paddingLeftTemp = getPaddingLeft();
        int width = paddingLeftTemp;
        int paddingTopTemp = getPaddingTop();
        int height = paddingTopTemp;
        int w = 0;
        boolean allChilds = true;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // Requires every child's LayoutParams to be MarginLayoutParams, because this cast
            // throws otherwise.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childContentWidth = childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childContentHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // Example with no padding, maxWidth 100 and children 60 and 50 wide: the first ends at
            // x 60; 60 + 50 = 110 > 100, so the second starts a new row at x 0, placed below the
            // first row's height.
            if (width + childContentWidth > maxWidth) {
                width = paddingLeftTemp + getPaddingRight();
                height = height + w;
                allChilds = false;
                w = childContentHeight;
            }
            w = Math.max(w, childContentHeight);
            width = width + childContentWidth;
            // The slot spans from width - childContentWidth to width, and the margins are then cut
            // from each side so the child sits inside its slot.
            Rect rect = new Rect(width - childContentWidth + marginLayoutParams.leftMargin, height + marginLayoutParams.topMargin, width - marginLayoutParams.rightMargin, height + childContentHeight - marginLayoutParams.bottomMargin);
            childView.setTag(rect);
        }
        Map<String, Integer> map = new HashMap<String, Integer>();
        // A single row reports the width it actually used; once any wrap has happened, the full
        // available width is reported.
        if (allChilds) {
            map.put("allChildWidth", width);
        } else {
            map.put("allChildWidth", maxWidth);
        }
        // Top of the last row, plus that row's height, plus the bottom padding.
        map.put("allChildHeight", height + w + getPaddingBottom());
        return map;
    }
}
