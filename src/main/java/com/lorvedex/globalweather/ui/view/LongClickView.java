/*
 * Draws a grey disc with a white ring that grows clockwise from the left in 5% steps about every
 * 100 ms, then hides itself and calls the registered finish callback. startDraw restarts the count
 * and the clock, and each onDraw schedules the next frame until the count reaches 100.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.Tools.Tools;

public class LongClickView extends View {

    private int num = -1;
    private int radius = 0;
    private long time = 0;
    private Paint paint;
    private int max = 0;

    public LongClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getInstance().dip2px(3));
        max = Tools.getInstance().dip2px(125);
        radius = max / 2;

        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void onFinish(onFinish onFinish) {
        this.onFinish = onFinish;
    }

    private onFinish onFinish;

    public interface onFinish {
        void onFinish();
    }

    public void startDraw() {
        num = 5;
        time = System.currentTimeMillis();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#809e9b9d"));
        canvas.drawCircle(max / 2, max / 2, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        int dint = Tools.getInstance().dip2px(10);
        // The sweep uses integer maths, so num 25 gives 25 * 360 / 100 = 90 degrees.
        canvas.drawArc(dint, dint, max - dint, max - dint, 180, num * 360 / 100, false, paint);

        if ((num += 5) < 100) {
            // The next delay is 100 ms after the last target time minus the time already passed,
            // floored at 0: target 1000 and now 1030 give 70, and the new target becomes 1100.
            long time = 100 - System.currentTimeMillis() + this.time;
            if (time < 0) time = 0;
            this.time = System.currentTimeMillis() + time;
            postInvalidateDelayed(time);
        } else {
            // Starting from 5, the frame drawn with 95 raises num to 100 and ends the animation.
            setVisibility(GONE);
            if(onFinish!=null)onFinish.onFinish();
        }

    }
}
