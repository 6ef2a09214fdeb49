/*
 * Shows a modal dialog that asks the user to agree or disagree and reports the choice through an
 * AgreeCallBack. The constructor inflates the layout, wires both buttons to this dialog's onClick,
 * styles the two bracketed titles inside the body text as tappable links, and sizes the window.
 * Tapping a link opens PublicWebViewAct on a bundled asset page. Outside touches and the back key
 * never close it, so only the two buttons dismiss it.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;

public class PrivacyTipsDialog extends Dialog implements View.OnClickListener {

    private TextView      text;
    private TextView      agree;
    private TextView      disagree;
    private Context       context;

    private AgreeCallBack callBack;
    private String redtext        = "《隐私政策》";
    private String redtext2        = "《服务协议》";

    /**
     * setContentView must run before the findViewById calls, and initclicktext needs text to be
     * set.
     */
    public PrivacyTipsDialog(Context context) {
        super(context, R.style.RightDialogStyle);
        this.context = context;
        setContentView(R.layout.privacy_tips_dialog);
        text = (TextView) findViewById(R.id.text);
        agree = (TextView) findViewById(R.id.agree);
        disagree = (TextView) findViewById(R.id.disagree);
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
        initclicktext();
        // Starts from nine tenths of the first value returned by getScreenWH, then subtracts 20dp
        // to get contentWidth.
        int screenwidth = Tools.getInstance().getScreenWH()[0] * 9 / 10;
        int unit = Tools.getInstance().dip2px(13.0F);
        int contentWidth = screenwidth - Tools.getInstance().dip2px(20.0F);
        // round the width up to a multiple of the unit
        int removesize = contentWidth % unit;
        if (removesize == 0) {
            screenwidth = contentWidth;
        } else {
            // Example: with unit 39 and contentWidth 900, removesize is 3, so the width becomes
            // 900 + 39 - 3 = 936, which is 24 units.
            screenwidth = contentWidth + unit - removesize;
        }
        getWindow().setLayout(screenwidth, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Type 2 opens the privacy page and type 3 the service page; any other type starts the
     * activity with a null title and url.
     */
    private void gotoPublicWebViewAct(int type) {
        String url = null;
        String title = null;
        switch (type) {
            case 2:
                title = StringUtils.getString(R.string.Home_Settings_PRIVACY);
                url = "file:///android_asset/privacy_zh.html";
                break;
            case 3:
                // 使用协议
                title = StringUtils.getString(R.string.Home_Settings_agreement);
                url = "file:///android_asset/service_zh.html";
                break;
        }
        Intent intent = new Intent(context, PublicWebViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initclicktext() {
        redtext = "《隐私政策》";
        redtext2 = "《服务协议》";

        // The cast requires the layout's body text to be held as a Spannable, otherwise it throws
        // ClassCastException.
        Spannable toptext = (Spannable) text.getText();
        // Only the first occurrence is styled. If redtext is missing, nothing is styled and
        // redtext2 is not searched either.
        int startIndex = text.getText().toString().indexOf(redtext);
        if (startIndex != -1) {
            toptext.setSpan(new ForegroundColorSpan(Color.parseColor("#6195ca")),
                            startIndex,
                            startIndex + redtext.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoPublicWebViewAct(2);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling super skips ClickableSpan's default link color and underline, so
                    // the ForegroundColorSpan color shows without an underline.
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoPublicWebViewAct(3);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            toptext.setSpan(privacySpan, startIndex, startIndex + redtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startIndex2 = text.getText().toString().indexOf(redtext2);
            if (startIndex2 != -1) {
                toptext.setSpan(new ForegroundColorSpan(Color.parseColor("#6195ca")),
                                startIndex2,
                                startIndex2 + redtext2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toptext.setSpan(agreementSpan, startIndex2, startIndex2 + redtext2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick
            // handlers.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setCallBack(AgreeCallBack callBack) {
        this.callBack = callBack;
    }

    // back key is ignored; the user has to agree or disagree
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the callback runs. With no callback set, a click only closes
        // it.
        dismiss();
        if (callBack == null) {
            dismiss();
            return;
        }
        // Any clicked view other than agree counts as disagreeing. Only agree and disagree have
        // this listener.
        if (view.getId() == R.id.agree) {
            callBack.onAgree();
        } else {
            callBack.onNotAgree();
        }
    }

    /**
     * The host implements this to learn the user's choice, and is told after the dialog has been
     * dismissed.
     */
    public interface AgreeCallBack {
        void onAgree();

        void onNotAgree();
    }
}
