package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer that animates falling rain or snow over a weather page. It redraws every
 * frame while it is shown and holds objects.
 */
public class FallingView extends View {

    private final List<FallObject> fallObjects = new ArrayList<>();

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds count falling copies of the pattern, spread over the view.
     */
    public void addFallObject(FallObject fallObject, int count) {
        for (int i = 0; i < count; i++) {
            fallObjects.add(fallObject.copy());
        }
        invalidate();
    }

    /**
     * Removes every falling object; the view then draws nothing.
     */
    public void clearObject() {
        fallObjects.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fallObjects.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (FallObject fallObject : fallObjects) {
            fallObject.draw(canvas, getWidth(), getHeight(), density);
        }
        // Next frame; a hidden view is not drawn, so the animation stops with it.
        postInvalidateOnAnimation();
    }
}
