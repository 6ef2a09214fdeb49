/*
 * Dialog with a single text field for entering a place name. When it is built with a PlaceInfBean,
 * the field is prefilled with that name and the title switches to the edit text. The confirm
 * button checks the length limit and then emptiness, and only then passes the raw text to
 * SuccCallBack.onSucc and closes. show() runs after onCreate, applies any name from setName, moves
 * the cursor to the end, sizes the window and raises the soft keyboard.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ToastHelper;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.myinterface.SuccCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑地址
 */
public class EditPlaceDialog extends Dialog {
    private SuccCallBack callBack;
    private PlaceInfBean data;
    private String name;
    /**
     * Assigned in onCreate, so it stays null until the dialog is first shown.
     */
    private EditText text;

    public EditPlaceDialog(Context context, PlaceInfBean item) {
        super(context, R.style.dialog);
        data = item;
    }

    public EditPlaceDialog(Context context) {
        super(context, R.style.dialog);
        data = null;
    }


    public void setcallBack(SuccCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes precedence over the PlaceInfBean name, because show() writes it after onCreate has
     * filled the field.
     */
    public void setName(String text) {
        name = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_place);
        final TextView cancel = findViewById(R.id.cancel);
        final TextView sure = findViewById(R.id.sure);
        final TextView title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        sure.setOnClickListener(view -> {
            if (!textLenAverage()){
                ToastHelper.getInstance().ToastMessage(getContext().getString(R.string.other_text_95), Gravity.CENTER);
                return;
            }
            // Empty input passes the length check above, so it is caught here.
            if (text.getText().length()==0||text.getText().toString().length()==0){
                ToastHelper.getInstance().ToastMessage(getContext().getString(R.string.other_text_96), Gravity.CENTER);
                return;
            }
            // The callback is optional; the dialog closes either way.
            if (callBack != null) {
                callBack.onSucc(text.getText().toString());
            }
            dismiss();
        });
        cancel.setOnClickListener(view -> dismiss());
        if (data != null) {
            title.setText(getContext().getString(R.string.other_text_94));
            text.setText(data.getName());
        }
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so text exists before it is used below.
        super.show();
        if (name != null) {
            text.setText(name);
        }
        text.setSelection(text.getText().length());
        final int screenWH = Tools.getInstance().getScreenWH()[0];
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 5/7 of the screen width; e.g. 1080 gives 771.
        lp.width = screenWH * 5 / 7;
        window.setAttributes(lp);
        // The keyboard request waits 100 ms so that it runs after the window is attached and the
        // field has focus.
        getWindow().getDecorView().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(text, 0);
        }, 100);
    }

    /**
     * The limit is 10 UTF-16 characters when the text holds any character in U+4E00..U+9FA5,
     * otherwise 20. For example, 15 Latin letters pass, but the same letters plus one such
     * character fail.
     */
    private boolean textLenAverage() {
        final String str = text.getText().toString();
        if (isTextContainCHN(str)) {
            if (text.getText().length()>10){
                return false;
            }
        }else {
            if (text.getText().length()>20){
                return false;
            }
        }
        return true;
    }

    /**
     * True if at least one character falls in that range; the pattern is compiled on every call.
     */
    private boolean isTextContainCHN(final String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
