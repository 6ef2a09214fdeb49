package com.lorvedex.globalweather.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvedex.globalweather.AppStateRule;

import java.time.Clock;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Starts the stand-in API server (stubs/server) on loopback for one test and points the app at it
 * through Url's system properties. Being an AppStateRule, it also starts the test with a fresh app state.
 */
public class StubServerRule extends AppStateRule {

    private final StubServer server;
    private String url;

    public StubServerRule() {
        this(Clock.systemUTC());
    }

    public StubServerRule(Clock clock) {
        server = new StubServer(clock);
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        url = server.start();
        System.setProperty(Url.PROP_API_URL, url);
        System.setProperty(Url.PROP_IMAGE_URL, url);
    }

    public StubServer server() {
        return server;
    }

    @Override
    protected void after() {
        super.after();
        System.clearProperty(Url.PROP_API_URL);
        System.clearProperty(Url.PROP_IMAGE_URL);
        server.stop();
    }

    /**
     * Runs the main looper, where Retrofit delivers callbacks, until done holds (10 s at most).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
