package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.dialog.QuiteDialog;
import com.lorvedex.lg.act.AliLoginActivity;

/**
 * Account settings: shows who is logged in and offers to cancel the account. HomeActivity does
 * the cancellation itself (local broadcast ACCOUNTCANCELATION): it clears the login and goes back
 * to the guest state.
 */
public class AccountSettingActivity extends BaseActivity {

    private TextView tvLoginStatus;
    private View llLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_setting);
        tvLoginStatus = findViewById(R.id.tvLoginStatus);
        llLogout = findViewById(R.id.llLogout);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        // Logged out, the login row opens the login; logged in it only shows the account.
        findViewById(R.id.llLogin).setOnClickListener(v -> {
            if (MyPreferences.getUserInofo() == null) {
                AliLoginActivity.start(this);
            }
        });
        llLogout.setOnClickListener(v -> showCancellationDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoginStatus();
    }

    private void showLoginStatus() {
        String json = MyPreferences.getUserInofo();
        if (json != null) {
            UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
            tvLoginStatus.setText("ID: " + userInfo.getName());
            llLogout.setVisibility(View.VISIBLE);
        } else {
            tvLoginStatus.setText(getString(R.string.other_text_136));
            llLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling cannot be undone, so it is confirmed first.
     */
    private void showCancellationDialog() {
        QuiteDialog dialog = new QuiteDialog(this, getString(R.string.Home_Settings_CannotRecover));
        dialog.setcallBack(result -> {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACCOUNTCANCELATION"));
            finish();
        });
        dialog.show();
    }
}
