package com.lorvedex.globalweather.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;

/**
 * Base of the app's screens: shows them in the saved app language, closes them on the local
 * "exit_app" broadcast that LanguageUtil sends before restarting the app, and offers one loading
 * dialog per screen.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the subclass sets its content view, so its layout reads the chosen
        // language.
        String language = MyPreferences.getLanguageApp();
        if (!StringUtils.isStringNull(language)) {
            LanguageUtil.getInstance().setConfigLanguage(this, language, false);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("exit_app"));
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    /**
     * Shows the loading dialog; a second call while it is showing does nothing.
     */
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
