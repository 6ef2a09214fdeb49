package com.lorvedex.globalweather.tencent.listerner;

import android.util.Log;
import android.widget.Toast;

import com.lorvedex.globalweather.Tools.Global;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ SDK listener that hands a JSON result to doComplete; an error is logged and shown to the user,
 * a cancel only logged.
 */
public abstract class BaseUIListener implements IUiListener {

    private static final String TAG = "BaseUIListener";

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            doComplete((JSONObject) response);
        } else {
            Log.w(TAG, "onComplete without a JSON result: " + response);
        }
    }

    protected abstract void doComplete(JSONObject values);

    @Override
    public void onError(UiError error) {
        Log.w(TAG, "onError " + error.errorCode + ": " + error.errorMessage);
        Toast.makeText(Global.context, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "onCancel");
    }
}
