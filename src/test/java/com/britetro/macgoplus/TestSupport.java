package com.britetro.macgoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.britetro.macgoplus.remote.AppApiHelper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import datamanager.AppDataManager;
import datamanager.DataManager;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import iptvserver.IptvServer;
import prefs.PrefsHelperImpl;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared test support: the IPTV server stand-in (started once per JVM), the account a successful sign-in would have
 * saved (the stand-in refuses every sign-in, so tests of the screens behind it save the account themselves), and a
 * main-looper loop for results that arrive from RxJava's io() threads.
 */
public final class TestSupport {

    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo1234";
    public static final String CODE = "12345678";
    public static final String DEVICE_ID = "02:00:00:00:00:01";
    public static final String EXPIRY_DATE = "2027-12-31";
    public static final String TIME_ZONE = "UTC";

    private static final String PREFS_NAME = "snap_pref";

    static {
        startServer();
    }

    private TestSupport() {
    }

    /** Starts the server stand-in once per JVM (port from -Dmacgoplus.api.url, 8095 by default); returns its URL. */
    public static String startServer() {
        return IptvServer.start();
    }

    /** The app's DataManager over the app's preferences, talking to the stand-in. */
    public static DataManager dataManager() {
        Application app = RuntimeEnvironment.getApplication();
        return new AppDataManager(new AppApiHelper(), app, null, null, new PrefsHelperImpl(app, PREFS_NAME));
    }

    /** Saves what a successful username/password sign-in saves (IntroPresenter), then returns the DataManager. */
    public static DataManager signIn() {
        return signIn(USERNAME, PASSWORD);
    }

    public static DataManager signIn(String username, String password) {
        DataManager dataManager = account();
        dataManager.setCodeLogin(false);
        dataManager.setUsername(username);
        dataManager.setPassword(password);
        return dataManager;
    }

    /** Saves what a successful activation-code sign-in saves, then returns the DataManager. */
    public static DataManager signInWithCode(String code) {
        DataManager dataManager = account();
        dataManager.setCodeLogin(true);
        dataManager.setCode(code);
        return dataManager;
    }

    private static DataManager account() {
        startServer();
        DataManager dataManager = dataManager();
        dataManager.setSerialNumber(DEVICE_ID);
        dataManager.setMacAddress(DEVICE_ID);
        // what a status 100 answer hands to saveUserInfo(message, expireDate, userId, serverUrl, epgUrl, timezone,
        // planName, createdDate, maxConnections, statusText)
        dataManager.saveUserInfo("Welcome", EXPIRY_DATE, "1", IptvServer.serverUrl(), IptvServer.epgUrl(), TIME_ZONE,
                "Full", "2026-01-01", "1", "Active");
        return dataManager;
    }

    /** Subscribes on io(), idles the main looper until the answer (or error) arrives, and returns it. */
    public static <T> T await(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribeOn(Schedulers.io()).subscribe(result::set, result::set);
        idleUntil("the answer", 10_000, () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError("the request failed", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T answer = (T) result.get();
        return answer;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        idleUntil("the condition", 10_000, condition);
    }

    public static void idleUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out after " + timeoutMillis + " ms waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("Interrupted while waiting for " + what, e);
            }
        }
    }
}
