/*
 * Shows a non-cancellable-by-outside-touch dialog with agree and disagree buttons. Its width is
 * rounded up to a whole multiple of 13dp. Either button dismisses the dialog, then reports which
 * one was pressed through the callback if one is set.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;

public class ShowAdDialog extends Dialog implements View.OnClickListener{
    private TextView agree;
    private TextView disagree;
    private ShowAdDialog.AgreeCallBack callBack;
    public ShowAdDialog(@NonNull Context context) {
        super(context, R.style.RightDialogStyle);
        setContentView(R.layout.layout_show_ad);
        agree=findViewById(R.id.agree);
        disagree=findViewById(R.id.disagree);
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);

        //修改dialog的宽度
        int width=Tools.getInstance().getScreenWH()[0]*9/10;
        int space=Tools.getInstance().dip2px(13);
        int width2=width- Tools.getInstance().dip2px(20);
        // With a 1080 px screen at density 3, the width is 972 px, less 60 px gives 912 px, and
        // the spacing is 39 px. 912 % 39 = 15, so the width becomes 912 + 39 - 15 = 936 px, which
        // is 24 times 39.
        int remainder=width2%space;
        if(remainder!=0){//说明是不能整除
            width2=width2+space-remainder;
        }
        getWindow().setLayout(width2, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setCallBack(ShowAdDialog.AgreeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback check, so a click closes the dialog even with no
        // callback; any view other than agree counts as disagree.
        dismiss();
        if (callBack == null){
            dismiss();
            return;
        }
        if (v.getId() == R.id.agree){
            callBack.onAgree();
        }else {
            callBack.onNotAgree();
        }
    }

    public interface AgreeCallBack {
        void onAgree();
        void onNotAgree();

    }
}
