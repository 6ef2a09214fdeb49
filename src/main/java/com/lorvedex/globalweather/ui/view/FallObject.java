package com.lorvedex.globalweather.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.util.Random;

/**
 * One falling thing (rain drop, snow flake) of a FallingView. build() gives the pattern;
 * FallingView.addFallObject makes the falling copies of it, each with its own place, size, speed
 * and wind. Sizes and speeds are in dp; speeds are dp per frame.
 */
public class FallObject {

    final Builder builder;

    private final Random random = new Random();
    private boolean placed = false;
    private float x;
    private float y;
    private float speed;
    private float wind;
    private int size;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /**
     * A new falling copy of this pattern.
     */
    FallObject copy() {
        return new FallObject(builder);
    }

    /**
     * Moves one frame and draws. The first frame spreads the object over the whole view; one that
     * leaves the view starts again above the top at a new place.
     */
    void draw(Canvas canvas, int width, int height, float density) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (!placed) {
            reset(width, density);
            y = random.nextFloat() * height;
            placed = true;
        }
        if (builder.windChange) {
            // Gusts: the wind wanders a little each frame but stays within the wind level.
            float max = builder.wind * density;
            wind += (random.nextFloat() - 0.5f) * density * 0.4f;
            wind = Math.max(-max, Math.min(max, wind));
        }
        x += wind;
        y += speed;
        if (y > height || x < -size || x > width + size) {
            reset(width, density);
        }

        Bitmap bitmap = builder.getBitmap(size);
        if (builder.rotate) {
            // Turned to the direction it falls in: straight down is 0 degrees.
            float degrees = (float) Math.toDegrees(Math.atan2(-wind, speed));
            canvas.save();
            canvas.rotate(degrees, x + bitmap.getWidth() / 2f, y + bitmap.getHeight() / 2f);
            canvas.drawBitmap(bitmap, x, y, null);
            canvas.restore();
        } else {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    private void reset(int width, float density) {
        int min = Math.min(builder.minSize, builder.maxSize);
        int max = Math.max(builder.minSize, builder.maxSize);
        size = Math.max(1, Math.round((min + random.nextInt(max - min + 1)) * density));
        speed = builder.speed * density;
        if (builder.randomSpeed) {
            // Between half and the full speed.
            speed *= 0.5f + random.nextFloat() * 0.5f;
        }
        wind = builder.wind * density;
        if (builder.randomWind) {
            wind *= random.nextFloat() * 2 - 1;
        }
        x = random.nextFloat() * width;
        y = -size;
    }

    public static class Builder {
        private final Drawable drawable;
        private int speed = 10;
        private boolean randomSpeed = false;
        private int minSize = 24;
        private int maxSize = 24;
        private boolean rotate = false;
        private int wind = 0;
        private boolean randomWind = false;
        private boolean windChange = false;
        /**
         * Scaled images by size in px, shared by all copies.
         */
        private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

        public Builder(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * @param speed       fall speed in dp per frame
         * @param randomSpeed each copy falls at its own speed between half and the full speed
         */
        public Builder setSpeed(int speed, boolean randomSpeed) {
            this.speed = speed;
            this.randomSpeed = randomSpeed;
            return this;
        }

        /**
         * @param minSize the smallest copy in dp (its longer side)
         * @param maxSize the largest copy in dp
         * @param rotate  turn each copy to the direction it falls in
         */
        public Builder setSize(int minSize, int maxSize, boolean rotate) {
            this.minSize = minSize;
            this.maxSize = maxSize;
            this.rotate = rotate;
            return this;
        }

        /**
         * @param wind       sideways drift in dp per frame; positive moves right
         * @param randomWind each copy gets its own drift between -wind and wind
         * @param windChange the drift of a copy wanders from frame to frame
         */
        public Builder setWind(int wind, boolean randomWind, boolean windChange) {
            this.wind = wind;
            this.randomWind = randomWind;
            this.windChange = windChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }

        /**
         * The drawable scaled so its longer side is size px, keeping its proportions.
         */
        Bitmap getBitmap(int size) {
            Bitmap bitmap = bitmaps.get(size);
            if (bitmap == null) {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                float scale = (float) size / Math.max(w, h);
                int bw = Math.max(1, Math.round(w * scale));
                int bh = Math.max(1, Math.round(h * scale));
                bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, bw, bh);
                drawable.draw(canvas);
                bitmaps.put(size, bitmap);
            }
            return bitmap;
        }
    }
}
