/*
 * Draws a filled grey circle as wide as the view and, on top of it, the android:src drawable. The
 * drawable is cropped to a centred square and scaled to fit inside the circle, with the
 * android:padding inset on every side. The bitmap is loaded and resized on every draw, and the
 * view's height is not used.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvedex.globalweather.Tools.Tools;

/**
 * 在圆形背景上绘制裁剪缩放后的图片
 */

public class CircleBackgroundView extends AppCompatImageView {

    private Paint paint;
    /**
     * Inset in pixels on each side of the image; 0 when the padding attribute is absent.
     */
    private int padding = 0;
    private int srcdrawable = -1;

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String str = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "padding");
        if (str != null) {
            // Keeps the integer part before the decimal point of the raw attribute text, then
            // converts dip to pixels when the text names that unit; for example "8.0dip" gives 8
            // dip.
            padding = Integer.parseInt(str.substring(0, str.indexOf(".")));
            if (str.indexOf("dip") != -1) {
                padding = Tools.getInstance().dip2px(padding);
            }
        }
        // Resource id of android:src, or 0 when it is not set.
        srcdrawable = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#555555"));  // 设置圆的颜色
        paint.setAntiAlias(true);  // 设置抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int cirsize = getMeasuredWidth();
        Bitmap bm = Tools.getInstance().getBitmapFromDrawable(srcdrawable);
        bm = reSizeImage(bm, cirsize, cirsize);
        // Centres the circle in a square of side cirsize, which assumes the width equals the
        // height.
        canvas.drawCircle(cirsize / 2, cirsize / 2, cirsize / 2, paint);
        canvas.drawBitmap(bm, padding, padding, paint);
    }

    /**
     * 先裁剪 在缩放
     * @param bitmap 要缩放的图片
     * @param w 目标宽度
     * @param h 目标高度
     * @return 返回转换后 指定（w ，h）大小的图片
     */
    private Bitmap reSizeImage(Bitmap bitmap, int w, int h) {
        //裁剪成居中的正方形
        int cropBitmapWidth = bitmap.getWidth();
        int cropBitmapHeight = bitmap.getHeight();
        // The crop uses the shorter side. For a 300x200 bitmap, cropSize is 200, croppedImgXY is
        // the x offset 50 and cropOffsetXY the y offset 0.
        int cropSize = Math.min(cropBitmapWidth, cropBitmapHeight);
        int croppedImgXY = 0;
        int cropOffsetXY = 0;
        if (cropBitmapWidth > cropBitmapHeight) {
            croppedImgXY = (cropBitmapWidth - cropBitmapHeight) / 2;
        } else {
            cropOffsetXY = (cropBitmapHeight - cropBitmapWidth) / 2;
        }
        Bitmap cb = Bitmap.createBitmap(bitmap, croppedImgXY, cropOffsetXY, cropSize, cropSize);

        int width = cb.getWidth();
        int height = cb.getHeight();
        int pading = this.padding;
        // 计算缩放比例
        float scaleWidth = ((float) (w - pading * 2)) / width;
        float scaleHeight = ((float) (h - pading * 2)) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Scales the square so it spans w minus both paddings. With w at 120, padding 10 and a
        // 200-pixel crop, the factor is 0.5, giving 100x100 drawn at (10, 10).
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(cb, 0, 0, width, height, matrix, true);
        return newbm;
    }

}
