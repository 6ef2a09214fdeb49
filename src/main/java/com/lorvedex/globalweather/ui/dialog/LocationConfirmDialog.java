/*
 * Shows a confirmation dialog about location use, sized to 87% of the screen width. Confirm
 * dismisses the dialog and then calls the registered callback if one is set, while Cancel only
 * dismisses it. Part of the agreement text becomes a clickable span that opens a web view
 * activity.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;

public class LocationConfirmDialog extends Dialog {
    private CallBack mCallBack;

    public LocationConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_confirm);
        // Order matters: the content view must be set before initView looks up the views, and
        // initView must fill the fields before initListener and initAgree use them.
        initWH();
        initView();
        initListener();
        initAgree();
    }

    private void initWH() {
        int screenWidth = Tools.getInstance().getScreenWH()[0];
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 px screen gives (int) 939.6 = 939 px.
        lp.width = (int) (screenWidth * 0.87);
        getWindow().setAttributes(lp);
    }

    private TextView tvConfirm;
    private TextView tvCancel;
    private TextView tvAgreement;

    private void initView() {
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvAgreement = findViewById(R.id.tvAgreement);
    }

    private void initListener() {
        // The dialog is dismissed before the callback runs, so confirming works even with no
        // callback set.
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            if (mCallBack == null) {
                return;
            }
            mCallBack.onConfirm();
        });
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initAgree() {
        // The movement method is what makes the ClickableSpan respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        String txt = getContext().getString(R.string.dialog_location_confirm_text_5);
        //设置需要点击的文字
        SpannableString spannableString = new SpannableString(txt);
        String clickText = getContext().getString(R.string.dialog_location_confirm_text_6);
        // The span covers only the first occurrence of the click text; if that text is absent
        // (index -1), the agreement is shown as plain text.
        int clickTxt_start = txt.indexOf(clickText);
        if (clickTxt_start >= 0) {
            //设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The address is passed to the web view activity under the "url" key of the
                    // intent extras.
                    Intent mIntent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", "https://www.vendor-site.example/sdk");
                    mIntent.putExtras(mBundle);
                    getContext().startActivity(mIntent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link is drawn in a fixed color without an underline.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#349CF5"));//设置文字颜色
                }
            };
            spannableString.setSpan(clickableSpan, clickTxt_start, clickTxt_start + clickText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //设置文字
        tvAgreement.setText(spannableString);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onConfirm();
    }
}
