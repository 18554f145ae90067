/*
 * Signs the app's own DataManager into the local IptvServer without a login round trip, and offers
 * waits that drain the Robolectric main looper. account starts the server, points AppApiHelper at
 * it, and saves a full user record whose URLs come from the server's URL. signIn and
 * signInWithCode then add password or code credentials on top. await runs a Single on the io
 * scheduler and polls with idleUntil until a value or error arrives.
 */
package com.britetro.macgoplus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.britetro.macgoplus.remote.AppApiHelper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import datamanager.DataManager;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import iptvserver.IptvServer;

import org.robolectric.RuntimeEnvironment;

/** The server stand-in, the account a successful sign-in saves (the stand-in refuses them all), main-looper waits. */
public final class TestSupport {
    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo1234";
    public static final String CODE = "12345678";
    public static final String DEVICE_ID = "02:00:00:00:00:01";
    public static final String EXPIRY_DATE = "2027-12-31";

    /** Starts the stand-in once per JVM and points the app at it; returns its URL (http://127.0.0.1:8095/). */
    public static String startServer() {
        // Points the app's API helper at the server URL before any request of the test is built.
        AppApiHelper.setBaseUrl(IptvServer.start());
        return IptvServer.start();
    }

    /** The app's own DataManager (built by its DI component). */
    public static DataManager dataManager() {
        return ((QuickPlayerApp) RuntimeEnvironment.getApplication()).getDataManager();
    }

    public static DataManager signIn() {
        return signIn(USERNAME, PASSWORD);
    }

    public static DataManager signIn(String username, String password) {
        // Credential login: codeLogin is false, and the saved account record comes first, then
        // username and password.
        DataManager dataManager = account(false);
        dataManager.setUsername(username);
        dataManager.setPassword(password);
        return dataManager;
    }

    public static DataManager signInWithCode(String code) {
        DataManager dataManager = account(true);
        dataManager.setCode(code);
        return dataManager;
    }

    /**
     * Serial number and MAC both get DEVICE_ID, which the server receives as the request's mac
     * field. One saved field drops the URL's last character, so a URL ending in "/" is stored
     * without it; the next one appends player_api.php to the full URL.
     */
    private static DataManager account(boolean codeLogin) {
        String url = startServer();
        DataManager dataManager = dataManager();
        dataManager.setCodeLogin(codeLogin);
        dataManager.setSerialNumber(DEVICE_ID);
        dataManager.setMacAddress(DEVICE_ID);
        dataManager.saveUserInfo("Welcome", EXPIRY_DATE, "1", url.substring(0, url.length() - 1), url + "player_api.php",
                "UTC", "Full", "2026-01-01", "1", "Active");
        return dataManager;
    }

    /** Subscribes on io() and idles the main looper until the answer arrives. */
    public static <T> T await(Single<T> single) {
        // Success value and error land in the same reference, so any non-null result ends the
        // wait; a Throwable there is rethrown inside an AssertionError.
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribeOn(Schedulers.io()).subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked")
        T answer = (T) result.get();
        return answer;
    }

    public static void idleUntil(BooleanSupplier condition) {
        // The default wait gives up after 10 s.
        idleUntil("the condition", 10_000, condition);
    }

    /** Idles the main looper (with short sleeps) until the condition holds. */
    public static void idleUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        // The deadline is fixed once. The looper is idled and the condition checked before the
        // deadline test, so even a zero timeout gets one check. The 20 ms sleep between rounds
        // gives io threads time to deliver.
        for (long deadline = System.currentTimeMillis() + timeoutMillis; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
