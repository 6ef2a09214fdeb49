/*
 * Shows a modal confirmation dialog that fills the screen width and sits centered. It can be
 * closed only through its two buttons, and confirm also notifies an optional callback set through
 * setCallBack.
 */
package com.lorvedex.lg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvedex.globalweather.R;

public class OpenKeFuDialog extends Dialog {
    private CallBack mCallBack;

    public OpenKeFuDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_ke_fu);
        // Outside taps and the back key are both disabled, so the two buttons are the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initParams();
        initView();
    }

    private void initParams() {
        // The window can be absent, in which case the default size and gravity are kept.
        if (getWindow() == null) return;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs; without a callback, confirm only
            // closes the dialog.
            dismiss();
            if (mCallBack != null) mCallBack.clickConfirm();
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickConfirm();
    }
}
