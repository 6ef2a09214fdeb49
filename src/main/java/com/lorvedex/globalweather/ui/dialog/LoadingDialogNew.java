package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lorvedex.globalweather.R;

/**
 * Loading popup of the weather pages (layout pop_loading); it closes only from code.
 */
public class LoadingDialogNew extends Dialog {

    public LoadingDialogNew(Context context) {
        super(context, R.style.dialog);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_loading);
    }
}
