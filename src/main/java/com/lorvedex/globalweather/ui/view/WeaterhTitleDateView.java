/*
 * Reserves a fixed-height strip: it computes one eighth of the screen width left after an 80dp
 * margin, and measures itself as zero wide and 50dp tall.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorvedex.globalweather.Tools.Tools;

public class WeaterhTitleDateView extends View {

    private int framewidth = 0;

    public WeaterhTitleDateView(Context context, AttributeSet attrs) {
        super(context,attrs);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        framewidth = dm.widthPixels;
        framewidth = (framewidth - Tools.getInstance().dip2px(80))/8;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so layout params never change this size.
        setMeasuredDimension(0, Tools.getInstance().dip2px(50));
    }
}
