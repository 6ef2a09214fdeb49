/*
 * Settles touch conflicts with a vertically scrolling parent. At the start of a touch it stops the
 * parent from intercepting and keeps that while the drag is mostly horizontal. Once the drag is
 * more than 10 pixels more vertical than horizontal, it lets the parent take over unless this list
 * can scroll that way itself. Lifting or cancelling releases the parent, and every event is still
 * passed to the RecyclerView.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滚动的RecyclerView
 */

public class HorizontalRecyclerView extends RecyclerView {

    private int startX;
    private int startY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 处理横向滑动与纵向滑动的冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                if (disX > disY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (disY - disX > 10) {
                    // startY - endY is positive when the finger moves up. If the list can scroll
                    // in that direction it keeps the touch; otherwise the parent may intercept.
                    // When the vertical excess is between 0 and 10 pixels, the earlier setting
                    // stays.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
