/*
 * Produces Retrofit service proxies for the app's API and image hosts, each backed by an OkHttp
 * client set up for its task. apiUser and apiPublic go through the metadata interceptor, which
 * adds a device User-Agent and, while user info is stored, a Basic Authorization header built from
 * preferences. apiLogin uses that same interceptor plus the shared cookie jar, while apiLogin2
 * sends requests with neither. apiImage targets the image host with longer timeouts and an
 * interceptor that can report upload progress. Every client resolves names through HttpsDns.
 * getMeta and getHead are static and also expose the same header values directly.
 */
package com.lorvedex.globalweather.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.lorvedex.globalweather.MyApplication;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SystemTool;
import com.lorvedex.globalweather.network.api.ApiLogin;
import com.lorvedex.globalweather.network.api.ApiPublic;
import com.lorvedex.globalweather.network.api.ApiUser;
import com.lorvedex.globalweather.network.okhttpprogress.ProgressRequestBody;
import com.lorvedex.globalweather.network.okhttpprogress.ProgressRequestListener;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for the API host and the image host. Each call builds a new Retrofit
 * and a new OkHttpClient, so no client state is shared between services. The one exception is
 * cookieMap, which every cookie-enabled client reads and writes. Callbacks of enqueued calls run on
 * the main thread.
 */
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * Seconds applied to the write, connect and read timeouts of the standard clients; the upload
     * client uses 120 instead.
     */
    private static final int TIME_OUT = 60;

    private static HttpUtil httpUtil = null;

    /**
     * Keyed by URL host rather than cookie domain, so cookies are only sent back to the exact host
     * that set them. Every access synchronizes on the map itself.
     */
    private final Map<String, List<Cookie>> cookieMap = new HashMap<>();

    //清除Cookie
    public void clearCookieMap() {
        // Uses the same lock as the cookie jar, so clearing cannot interleave with a merge or a
        // load in progress.
        synchronized (cookieMap) {
            cookieMap.clear();
        }
    }

    /**
     * Created lazily; later calls return the same instance, so every service built from it shares
     * one cookieMap.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    public ApiLogin apiLogin() {

        // Only this service gets the cookie-keeping client, so cookies saved here are never sent
        // by apiUser or apiPublic.
        return new Retrofit.Builder()
                .baseUrl(Url.getBaseUrl())
                .client(getClientLogin())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiLogin.class);

    }

    public ApiLogin apiLogin2() {

        // Its client has no interceptor and no cookie jar, so requests carry no User-Agent, no
        // Authorization header and no stored cookies.
        return new Retrofit.Builder()
                .baseUrl(Url.getBaseUrl())
                .client(getClientLogin2())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiLogin.class);

    }

    public ApiUser apiUser() {
        return new Retrofit.Builder()
                .baseUrl(Url.getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiUser.class);
    }

    public ApiPublic apiPublic() {
        return new Retrofit.Builder()
                .baseUrl(Url.getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiPublic.class);
    }

    /**
     * Built anew per call, so each upload's listener is wired into its own client and interceptor.
     */
    public UpLoadImage.ApiImage apiImage(ProgressRequestListener requestListener) {
        return new Retrofit.Builder()
                .baseUrl(Url.getImageUrl())
                .client(getProgressRequestClient(requestListener))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(UpLoadImage.ApiImage.class);
    }

    //无cookie的信息
    private OkHttpClient getClient() {

        // The listener is null here, so the interceptor only adds headers and never wraps the
        // body.
        return new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(getProgressRequestInterceptor(true, null))
                .dns(new HttpsDns())
                .build();
    }

    //有cookie的信息
    private OkHttpClient getClientLogin() {

        return new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(getProgressRequestInterceptor(true, null))
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each response is merged into the stored list for the host. A cookie
                        // with the same name, domain and path replaces the stored one.
                        synchronized (cookieMap) {
                            // Example with the same domain and path: stored [a=1, b=2] plus
                            // response [a=3] gives [b=2, a=3]. Surviving old cookies come first
                            // and new ones last.
                            List<Cookie> merged = new ArrayList<>();
                            List<Cookie> old = cookieMap.get(url.host());
                            if (old != null) {
                                for (Cookie c : old) {
                                    boolean replaced = false;
                                    for (Cookie n : cookies) {
                                        if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                                && n.path().equals(c.path())) {
                                            replaced = true;
                                        }
                                    }
                                    if (!replaced) {
                                        merged.add(c);
                                    }
                                }
                            }
                            merged.addAll(cookies);
                            cookieMap.put(url.host(), merged);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookieMap) {
                            List<Cookie> cookies = cookieMap.get(url.host());
                            // Returns a copy, so OkHttp's use of the list cannot change the stored
                            // one. A host with nothing stored gets an empty list, as the CookieJar
                            // contract expects, not null.
                            return cookies != null ? new ArrayList<>(cookies) : new ArrayList<>();
                        }
                    }
                })
                .dns(new HttpsDns())
                .build();
    }

    //无cookie、无拦截器
    private OkHttpClient getClientLogin2() {

        return new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .dns(new HttpsDns())
                .build();
    }

    //私有
    private OkHttpClient getProgressRequestClient(ProgressRequestListener requestListener) {

        // Uploads get 120-second timeouts, double those of the standard clients, and the
        // non-metadata interceptor.
        return new OkHttpClient.Builder()
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(getProgressRequestInterceptor(false, requestListener))
                .dns(new HttpsDns())
                .build();
    }

    /**
     * isMeta picks the lambda. True gives the header-adding interceptor used by the standard and
     * cookie clients; false gives the upload one, which adds only Accept. Either wraps the body in
     * ProgressRequestBody only when a listener is given.
     */
    private Interceptor getProgressRequestInterceptor(boolean isMeta, ProgressRequestListener listener) {
        Interceptor interceptor2 = chain -> {
            Request.Builder builders = chain.request().newBuilder();
            // addHeader appends, so an Accept already set on the request is kept beside this one.
            builders.addHeader("Accept", "application/json");
            if (listener != null) {
                // Rebuilding with the same method swaps in the progress-reporting body and leaves
                // the URL and headers as they were.
                builders.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), listener));
            }

            Response response = chain.proceed(builders.build());
            Log.e(TAG, "origin url:" + chain.request().url().toString());
            return response;
        };

        Interceptor interceptor = chain -> {
            Request.Builder builders = chain.request().newBuilder();
            // getMeta runs on every request, so changes to the stored location or language show up
            // without rebuilding the client.
            builders.addHeader("User-Agent", getMeta());
            builders.addHeader("Accept", "*/*");

            // Authorization is added only while getUserInofo returns non-null; otherwise the
            // request goes out without it.
            if (MyPreferences.getUserInofo() != null) {
                builders.addHeader("Authorization", addLoginHeader());
            }
            if (listener != null) {

                builders.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), listener));

            }
            Response response = chain.proceed(builders.build());
            // Logs only header names, taken from the request actually sent, not their values.
            Log.e(TAG, "origin url:" + chain.request().url() + " header=" + new Gson().toJson(response.request().headers().names()));
            return response;
        };
        if (isMeta)
            return interceptor;
        else
            return interceptor2;

    }

    private String addLoginHeader() {

        // The credential string is userNo:accessToken:GlobalTide. Base64.DEFAULT breaks long
        // output into lines and ends with a newline; trim drops the outer whitespace, and
        // replaceBlankMobile processes the result before the Basic prefix is added.
        String temp = MyPreferences.getUserNo() + ":" +
                MyPreferences.getAccessToken() + ":GlobalTide";
        String enc = new String(Base64.encode(temp.getBytes(), Base64.DEFAULT)).trim();
        String new_enc = StringUtils.replaceBlankMobile(enc);
        return "Basic " + new_enc;
    }

    public static String getMeta() {
        StringBuilder meta = new StringBuilder();
        String device_model;
        String manufacturer = Build.MANUFACTURER;
        // Case-sensitive substring test. Manufacturer Abc with model Abc 5 gives Abc 5; with model
        // X2 it gives Abc X2.
        if (Build.MODEL.contains(manufacturer)) {
            device_model = Build.MODEL;
            System.out.println("包含该字符串");
        } else {
            device_model = manufacturer + " " + Build.MODEL;
        }
        MyApplication mApp = MyApplication.getInstance();
        // Without the application instance nothing is appended, and an empty string is returned.
        if (mApp != null) {

            DisplayMetrics dm = mApp.getResources().getDisplayMetrics();
            String resolution = dm.widthPixels + "*" + dm.heightPixels;

            String locationInfo = MyPreferences.getMyLocation();
            // The result looks like GlobalWeather/<version> (Android <release>; Abc X2;
            // <language>; 1080*2400; Scale/2.00;<location>). The location part appears only when a
            // location is stored.
            meta.append("GlobalWeather/").append(SystemTool.getVersion(mApp));
            meta.append(" (Android ").append(Build.VERSION.RELEASE).append("; ");
            meta.append(device_model).append("; ");
            meta.append(LanguageUtil.getInstance().getConfigLanguage()).append("; ");

            if (!StringUtils.isStringNull(locationInfo)) {
                // Scale is fixed at 2.00 whatever the display density. The location text follows
                // the semicolon with no space, and the closing parenthesis comes after it.
                meta.append(resolution).append("; Scale/2.00;");
                meta.append(locationInfo);
                meta.append(")");
            } else meta.append(resolution).append("; Scale/2.00)");
            Loger.i(TAG, "Meta:" + meta);
        }

        return meta.toString();
    }
    public static Map<String, String> getHead() {
        // 准备要发送的数据
        Map<String, String> formData = new HashMap<>();
        formData.put("User-Agent", getMeta());
        formData.put("Accept", "application/json");
        return formData;
    }

}
