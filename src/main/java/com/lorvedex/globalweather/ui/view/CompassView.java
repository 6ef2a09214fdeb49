/*
 * Draws a horizontal compass tape: 360 degrees spread across the screen width, a tick every 9
 * degrees, a taller tick with one of eight labels every 45 degrees, and a fixed red triangle at
 * the centre that marks the current heading. setDir stores the heading shifted by 180 degrees and
 * requests a redraw, so that onDraw places the given heading under the centre.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;

import java.util.ArrayList;

public class CompassView extends View {

    private int screenWidth = 0;
    /**
     * Pixels per degree, so the 360 columns span the full display width.
     */
    private float everyw = 0;
    private Paint paint;
    /**
     * Eight labels, one per 45 degrees, indexed by degree / 45.
     */
    private ArrayList<String> text = new ArrayList<>();
    private int dir = 0;
    private int textsize=0;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        everyw = screenWidth / 360f;
        paint = new Paint();


        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);

        textsize= Tools.getInstance().dip2px(12.0F);
        paint.setTextSize(textsize);
        text.add(context.getString(R.string.other_text_146));
        text.add(context.getString(R.string.other_text_147));
        text.add(context.getString(R.string.other_text_148));
        text.add(context.getString(R.string.other_text_149));
        text.add(context.getString(R.string.other_text_150));
        text.add(context.getString(R.string.other_text_151));
        text.add(context.getString(R.string.other_text_152));
        text.add(context.getString(R.string.other_text_153));
    }

    /**
     * 计算文字宽度：每个字符宽度向上取整后累加
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public void setDir(int dir) {
        // Shifts the heading by 180 degrees into 0–359: 90 gives -90, then 270; 200 gives 20. In
        // onDraw the centre column is i = 180, whose degree is (180 + 270) % 360 = 90, the heading
        // passed in.
        int turned=dir-180;
        if(turned<0){
            turned=dir+180;
        }
        this.dir = turned%360;
        this.postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int count = 360;
        int start =0, end = 0;

        //画中心指示三角形
        paint.setColor(Color.RED);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The triangle's apex sits at the bottom of the ticks and its base 20 pixels lower, at the
        // view's measured height.
        path.moveTo(screenWidth / 2, 27+textsize+17);
        path.lineTo(screenWidth / 2 - 10, 47+textsize+17);
        path.lineTo(screenWidth / 2 + 10, 47+textsize+17);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            // Degree shown at column i, shifted by the stored offset.
            int dig=(i+dir)%360;
            int x = (int) (everyw * i);
            int istart = 27+textsize;
            int iend = 27+textsize+17;
            if (dig % 9 == 0) {
                if (dig % 45 == 0) {
                    istart = 10+textsize;
                    int digit=dig/45;
                    // The label is centred on its tick using the summed glyph widths.
                    int xt = x - getTextWidth(paint, text.get(digit)) / 2;
                    // The label at 0 degrees is red and the rest are white; the colour is reset to
                    // white before each tick line.
                    if (digit==0){
                        paint.setColor(Color.RED);
                    }else {
                        paint.setColor(Color.WHITE);
                    }
                    canvas.drawText(text.get(digit), xt, textsize, paint);
                }
                paint.setColor(Color.WHITE);
                start = istart;
                end = iend;
                canvas.drawLine(x, start, x, end, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height textsize + 64 ends at the triangle's base, the lowest thing drawn.
        setMeasuredDimension(Global.screenWidth, 27+textsize+17+20);
    }
}
