package com.lorvedex.globalweather;

import android.util.SparseLongArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.DataLruCache;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.utils.ClickUtil;
import com.lorvedex.globalweather.wxapi.WxKeFuAndLogin;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * Gives each Robolectric test the process-wide state of a freshly started app. Robolectric keeps
 * the app's classes loaded from one test to the next while the Application, its files, preferences
 * and clock are new: singletons that hold an earlier test's context, database or caches are
 * dropped, and the tap guard forgets times of an earlier clock. After the test, the worker threads
 * it started finish, so none writes into the next test's state.
 */
public class AppStateRule extends ExternalResource {

    private Set<Thread> running;

    @Override
    protected void before() throws Throwable {
        running = Thread.getAllStackTraces().keySet();
        // built on an earlier test's Application: its database file, caches, context and locale
        clear(DBUtil.class, "dbUtil");
        clear(DataLruCache.class, "dataLruCache");
        clear(Tools.class, "myTools");
        clear(LanguageUtil.class, "instance");
        clear(DisplayImage.class, "instance");
        // keeps the receivers of earlier tests' screens, which would answer this test's broadcasts
        clear(LocalBroadcastManager.class, "mInstance");
        HttpUtil.getInstance().clearCookieMap();
        WxKeFuAndLogin.mLimitEnableLogin = true;
        field(ClickUtil.class, "lastClickTime").setLong(null, 0);
        ((SparseLongArray) field(ClickUtil.class, "lastClickTimes").get(null)).clear();
        // ButterKnife's click guard, closed by a click and re-opened by a post that an earlier test may have left unrun
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
    }

    /**
     * Waits (5 s at most) for the worker threads the test started and for OkHttp calls still on
     * the wire, whose threads carry the URL in their name meanwhile.
     */
    @Override
    protected void after() {
        long end = System.currentTimeMillis() + 5_000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            while (working(t) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Plain threads are the app's workers, unless one only sleeps (HomePageFragment's timer). */
    private boolean working(Thread t) {
        if (!t.isAlive()) return false;
        if (t.getName().startsWith("OkHttp http")) return true;
        if (running.contains(t) || !t.getName().startsWith("Thread-")) return false;
        StackTraceElement[] stack = t.getStackTrace();
        return stack.length == 0 || !stack[0].getClassName().equals("java.lang.Thread") || !stack[0].getMethodName().startsWith("sleep");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
