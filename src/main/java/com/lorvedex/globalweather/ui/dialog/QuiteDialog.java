/*
 * Confirmation dialog showing a message passed at construction, or the layout's own text when that
 * message is null. Confirm calls SuccCallBack.onSucc(null) if a callback is set and then closes;
 * cancel only closes.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.myinterface.SuccCallBack;

/**
 * 退出对话框
 */
public class QuiteDialog extends Dialog {
    private SuccCallBack callBack;
    private String data;

    public QuiteDialog(Context context, String msg) {
        super(context, R.style.dialog);
        data=msg;
    }


    public void setcallBack(SuccCallBack callBack){
        this.callBack=callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_quite_dialog);
        final TextView cancel = findViewById(R.id.cancel);
        final TextView sure = findViewById(R.id.sure);
        final TextView text = findViewById(R.id.text);
        sure.setOnClickListener(view -> {
            if (callBack!=null){
                callBack.onSucc(null);
            }
            dismiss();
        });
        cancel.setOnClickListener(view -> dismiss());
        if (data!=null) {
            text.setText(data);
        }
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
    }

    @Override
    public void show() {
        // super.show() comes first, so onCreate has run and the window exists before its width is
        // set to 5/7 of the screen width, e.g. 1050 gives 750.
        super.show();
        final int screenWH = Tools.getInstance().getScreenWH()[0];
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWH *5/7;
        window.setAttributes(lp);
    }
}
