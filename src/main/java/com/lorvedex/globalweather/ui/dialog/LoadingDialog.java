package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.lorvedex.globalweather.R;

/**
 * Small waiting dialog with a turning loading image. The back key closes it; a touch outside does
 * not, unless the caller allows it with setCanceledOnTouchOutside(true).
 */
public class LoadingDialog extends Dialog {

    private View load;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        load = findViewById(R.id.load);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One turn per second around the image centre, for as long as the dialog shows.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        load.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        load.clearAnimation();
        super.onStop();
    }
}
