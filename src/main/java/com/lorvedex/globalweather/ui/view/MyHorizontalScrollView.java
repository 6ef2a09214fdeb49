/*
 * Horizontal scroller that negotiates touch ownership with its parent: it claims the gesture on
 * touch down and keeps it while movement is mostly sideways. On a clearly vertical drag it lets
 * the parent take over unless it can scroll that way itself. fling additionally records the
 * largest scroll offset once and logs it.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int scromax = 0;

    @Override
    public void fling(int velocityX) {

        super.fling(velocityX);
        if (scromax == 0) {

            // Child width minus own width is the furthest scrollX reachable; this needs a first
            // child to exist.
            scromax = getChildAt(0).getWidth() - getWidth();
        }
        Log.i("zheng", "velocityX" + velocityX + "  scromax=" + scromax + " scor" + getScrollX());
    }


    private int startX;
    private int startY;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                int disX = Math.abs(moveX - startX);
                int disY = Math.abs(moveY - startY);
                if (disX > disY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((disY - disX) > 10) {
                    // startY - moveY is positive when the finger moved up; the parent is kept out
                    // only if this view can scroll vertically in that direction.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - moveY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel hand interception back to the parent so the next gesture starts
                // free.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);

    }
}
