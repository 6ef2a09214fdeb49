/*
 * Draws a score from 0 to 100 as a ring: a dark background circle, a blue arc whose sweep is
 * proportional to the score, the number in the middle and, above 20, a one-, two- or three-star
 * image below it. All sizes are derived from the measured width on each draw, and setNum stores
 * the score and schedules a redraw.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;

/**
 * 钓鱼图形指数
 */

public class FishInformationView extends View {

    private String color = "#435d68";
    private String color2 = "#169df2";
    /**
     * These starting sizes are overwritten in onDraw from the view width.
     */
    private int cirwidth = 20;  //圆环宽度
    private int arcwidth=cirwidth*3/2;
    private int textsize = 100;  //文字大小
    private int num = 32;  //百分比
    private Paint paint;



    public FishInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /* 初始化参数 */
    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);  // 设置空心
        paint.setStrokeWidth(cirwidth);  // 设置圆环的宽度
        paint.setTextSize(textsize);  // 设置文字大小
        paint.setAntiAlias(true);  // 设置抗锯齿
    }

    public void setNum(int num) {
        this.num = num;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int widthsize = getMeasuredWidth();

        // For a width of 260 this gives a ring stroke of 20, an arc stroke of 30, a text size of
        // 104 and a ring radius of 110.
        cirwidth=widthsize/13;
        arcwidth=cirwidth*3/2;
        textsize=widthsize*2/5;
        paint.setTextSize(textsize);
        int cirsize = widthsize;
        int cenx = cirsize / 2;
        int ceny = cirsize / 2;

        paint.setStyle(Paint.Style.STROKE);  // 设置空心
        paint.setColor(Color.parseColor(color));  // 设置圆的颜色
        paint.setStrokeWidth(cirwidth);  // 设置圆环的宽度
        canvas.drawCircle(cenx, ceny, cirsize / 2 - cirwidth, paint);  //画出圆

        paint.setStrokeWidth(arcwidth);  // 设置圆环的宽度
        paint.setColor(Color.parseColor(color2));  // 设置圆的颜色
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc's bounds give it the same 110 radius as the ring. It starts at 275 degrees, just
        // past the top, and sweeps num * 360 / 100 degrees with integer division, so 32 gives 115.
        canvas.drawArc(cirwidth, cirwidth, cirsize - cirwidth, cirsize - cirwidth, 275 , num * 360 / 100, false, paint);  //画旋转的弧线

        paint.setStrokeWidth(2);  //线宽
        paint.setStyle(Paint.Style.FILL);  // 设置填充
        // Single digits shift left by a quarter of the text size and longer numbers by half, which
        // roughly centres the text.
        if (num < 10) {
            canvas.drawText("" + num, cenx - textsize / 4, ceny + textsize / 4, paint);
        } else {
            canvas.drawText("" + num, cenx - textsize / 2, ceny + textsize / 4, paint);
        }

        Bitmap rawBm = null;
        // 20 or less shows no stars; 21–50 gets one image, 51–79 another and 80 and above a third.
        if (num<=20){
            // 指数过低时不显示星级
        }else if (num <= 50) {
            rawBm = Tools.getInstance().getBitmapFromDrawable(R.drawable.star_1);
        } else if (num <80) {
            rawBm = Tools.getInstance().getBitmapFromDrawable(R.drawable.star_2);
        } else {
            rawBm = Tools.getInstance().getBitmapFromDrawable(R.drawable.star_3);
        }
        if (rawBm!=null){
            // Scales the star image so its height is one sixteenth of the view width, then centres
            // it horizontally, half the text size below the centre.
            float scale=widthsize/16f/rawBm.getHeight();
            Bitmap bm = Tools.getInstance().scaleBitmap(rawBm, scale);
            canvas.drawBitmap(bm,cenx - bm.getWidth()/ 2 , ceny+textsize/2, paint);
        }

    }





}
