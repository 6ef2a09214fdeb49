/*
 * Shows a web page in a WebView, with the title and URL taken from the launching intent's extras.
 * init configures the WebView, loads the URL with the headers from HttpUtil and installs two
 * clients. One reloads intercepted navigations itself with those headers and records their URLs;
 * the other drives the progress bar. The first intercepted URL and the latest one are kept, so the
 * back button and back key close the activity once they match. After each page finishes, the app
 * language is passed into the page through a JavaScript call.
 */
package com.lorvedex.globalweather.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SystemTool;
import com.lorvedex.globalweather.myinterface.MyWebViewClientEvent;
import com.lorvedex.globalweather.network.HttpUtil;

public class PublicWebViewAct extends BaseActivity implements MyWebViewClientEvent {

    private final String tag = getClass().getName();
    // Not private: PublicWebViewAct_ViewBinding writes the view fields.
    TextView title;
    WebView web;
    ProgressBar pb;


    String strTitle;
    String url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        initView();
        init();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        web = (WebView) findViewById(R.id.web);
        pb = (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.back).setOnClickListener(v -> back());
    }

    /**
     * Click handler of back.
     */
    void back() {
        // Goes back inside the WebView unless the latest intercepted URL equals the first one; in
        // that case, or with no history, the activity closes.
        if (web.canGoBack()) {
            if (isloadOne())
                finish();
            else
                web.goBack();
        } else
            finish();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();

        // Without extras, url stays null and nothing is loaded.
        if (bundle != null) {

            strTitle = bundle.getString("title");
            url = bundle.getString("url");

            Loger.i(tag, "strTitle:" + strTitle);
            Loger.i(tag, "url:" + url);

            if (!StringUtils.isStringNull(strTitle))
                title.setText(strTitle);


        }
        WebSettings websetting = web.getSettings();
        websetting.setBuiltInZoomControls(true);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setSaveFormData(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setDisplayZoomControls(false);
        websetting.setGeolocationEnabled(true);
        websetting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        websetting.setDomStorageEnabled(true);
        // Uses the default cache mode, switched just below to cache-first when no network is open.
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Requests from this WebView send HttpUtil's meta string as the user agent.
        websetting.setUserAgentString(HttpUtil.getMeta());

        if (!SystemTool.isNetworkOpen(this)) {
            websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (!StringUtils.isStringNull(url))
            web.loadUrl(url, HttpUtil.getHead());
        web.setWebViewClient(new webViewClient());
        web.setWebChromeClient(new WebChromeClientBase());
        web.setBackgroundColor(0);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Builds a javascript: URL that calls changeLanguage on the first child of the page's
        // window.vue object, with the configured language in single quotes.
        String func = "window.vue.$children[0].changeLanguage('" + LanguageUtil.getInstance().getConfigLanguage() + "')";
        view.loadUrl("javascript:" + func);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as back(). When it does not go back in the
        // WebView, it finishes and then falls through to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            if (!isloadOne()) {
                web.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //tip: 建议拦截 * 自己处理
            if (isOne) {
                isOne = false;
                oneUrl = url;
            }
            tempUrl = url;
            // Reloading here with HttpUtil's headers and returning true keeps those headers on
            // every navigation this callback sees.
            view.loadUrl(url, HttpUtil.getHead());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hands the page on to the activity, which tells it the app language.
            PublicWebViewAct.this.onPageFinished(view, url);
        }
    }

    /**
     * These are set only in shouldOverrideUrlLoading, so pages reached by goBack do not change
     * tempUrl.
     */
    String oneUrl;
    String tempUrl;
    boolean isOne = true;

    /**
     * True only when both URLs are set and equal. Before any navigation is intercepted it is
     * false, so back() just goes back or finishes.
     */
    public boolean isloadOne() {
        return !StringUtils.isStringNull(oneUrl) && !StringUtils.isStringNull(tempUrl) && oneUrl.equals(tempUrl);
    }

    private class WebChromeClientBase extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar is hidden at 100, and nothing here makes it visible again for later pages.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public void subscribedHandle() {

    }

}
