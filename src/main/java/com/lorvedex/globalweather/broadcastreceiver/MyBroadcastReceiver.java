/*
 * Logs each received broadcast's action, then hands the action and the intent's "data" string
 * extra to the registered CallBack; until setCallBack supplies one, broadcasts are only logged.
 */
package com.lorvedex.globalweather.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvedex.globalweather.myinterface.CallBack;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private CallBack callBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("zheng", "action="+intent.getAction());
        if(callBack!=null){
            callBack.callBack(intent.getAction(),intent.getStringExtra("data"));
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
