/*
 * Draws a small filled white triangle in a width-pixel square, pointing right when direction is 5
 * and left otherwise; setDirection stores the value and schedules a redraw.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.Tools.Tools;

public class TriangleView extends View {

    private Paint paint;
    private Path path;
    private int width = 5;
    private int direction = 5;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
        // Converts the 5dp default to pixels once, so every path coordinate below is in pixels.
        width = Tools.getInstance().dip2px(width);
    }

    public void setDirection(int direction){
        this.direction = direction;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // With no moveTo after reset the path starts at (0,0), so a width of 10 gives corners
        // (0,0), (10,5) and (0,10).
        if(direction == 5){
            path.lineTo(width,width/2);
            path.lineTo(0,width);
        }else{
            path.moveTo(0,width/2);
            path.lineTo(width,0);
            path.lineTo(width,width);
        }
        path.close();
        canvas.drawPath(path,paint);

    }
}
