// Stand-in for SuperSLiM's LayoutManager: a RecyclerView layout manager that lays the items out
// as one vertical list (each section's header item followed by its items), scrolling vertically.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * There is no smoothScrollToPosition override, so RecyclerView's default only logs an error, where
 * SuperSLiM's manager scrolls smoothly to the item.
 */
public class LayoutManager extends RecyclerView.LayoutManager {
    /** Adapter position of the first item shown, and its top edge, kept across layouts. */
    private int anchor;
    private int anchorTop;
    private int pendingPosition = -1;

    public LayoutManager(Context context) {
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** Adapter position of the header that starts this item's section. */
        public int firstPosition;
        /**
         * No code here reads slm or firstPosition, so every section is laid out as a plain linear
         * list and headers scroll away with their items, rather than as grids or sticky headers as
         * SuperSLiM can.
         */
        public int slm = LinearSLM.ID;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }

        public static LayoutParams from(ViewGroup.LayoutParams params) {
            if (params == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return LayoutParams.from(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (pendingPosition >= 0 || getChildCount() == 0) {
            anchor = Math.max(pendingPosition, 0);
            anchorTop = getPaddingTop();
            pendingPosition = -1;
        } else {
            anchor = getPosition(getChildAt(0));
            anchorTop = top(getChildAt(0));
        }
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        anchor = Math.max(0, Math.min(anchor, count - 1));
        add(recycler, anchor, anchorTop, false);
        scrollBy(0, recycler, count);
        // closes a gap left above the first item or below the last one
        View first = getChildAt(0);
        if (getPosition(first) == 0 && top(first) > getPaddingTop()) {
            offsetChildrenVertical(getPaddingTop() - top(first));
            scrollBy(0, recycler, count);
        }
        int gap = getHeight() - getPaddingBottom() - bottom(getChildAt(getChildCount() - 1));
        if (gap > 0) {
            scrollBy(-gap, recycler, count);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : scrollBy(dy, recycler, state.getItemCount());
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : Math.round(getPosition(getChildAt(0)) * itemHeight() + getPaddingTop() - top(getChildAt(0)));
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : Math.round(state.getItemCount() * itemHeight());
    }

    /** The mean height of the items laid out, from which the scroll offset and range are estimated. */
    private float itemHeight() {
        return (bottom(getChildAt(getChildCount() - 1)) - top(getChildAt(0))) / (float) getChildCount();
    }

    /** Moves the items up by dy (down if negative) as far as the list allows, adding the items that come into view and recycling those that leave it. */
    private int scrollBy(int dy, RecyclerView.Recycler recycler, int count) {
        int limit = getHeight() - getPaddingBottom();
        int scrolled = 0;
        while (true) {
            View last = getChildAt(getChildCount() - 1);
            int lastPosition = getPosition(last);
            if (bottom(last) <= limit && lastPosition < count - 1) {
                add(recycler, lastPosition + 1, bottom(last), false);
                continue;
            }
            View first = getChildAt(0);
            int firstPosition = getPosition(first);
            if (top(first) >= getPaddingTop() && firstPosition > 0) {
                add(recycler, firstPosition - 1, top(first), true);
                continue;
            }
            int step = dy - scrolled;
            if (step > 0) {
                step = Math.min(step, bottom(last) - limit);
            } else {
                step = Math.max(step, top(first) - getPaddingTop());
            }
            if (step == 0 || (step > 0) != (dy > 0)) {
                break;
            }
            offsetChildrenVertical(-step);
            scrolled += step;
        }
        for (int i = getChildCount() - 1; i >= 0 && getChildCount() > 1; i--) {
            View child = getChildAt(i);
            if (bottom(child) <= getPaddingTop() || top(child) >= limit) {
                removeAndRecycleView(child, recycler);
            }
        }
        return scrolled;
    }

    /** Adds the item at position with its top at edge, or its bottom at edge when above. */
    private void add(RecyclerView.Recycler recycler, int position, int edge, boolean above) {
        View view = recycler.getViewForPosition(position);
        if (above) {
            addView(view, 0);
        } else {
            addView(view);
        }
        measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        int top = (above ? edge - height : edge) + lp.topMargin;
        int left = getPaddingLeft() + lp.leftMargin;
        layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
    }

    private int top(View view) {
        return getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private int bottom(View view) {
        return getDecoratedBottom(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
    }
}
