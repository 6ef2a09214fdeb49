/*
 * Listener for WebView page-finished events, plus a parameterless subscribedHandle hook.
 */
package com.lorvedex.globalweather.myinterface;

import android.webkit.WebView;

public interface MyWebViewClientEvent {
    void subscribedHandle();

    void onPageFinished(WebView view, String url);
}
