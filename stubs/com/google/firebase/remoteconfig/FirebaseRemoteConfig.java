// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served): answers with real play-services Tasks; the values it fetches come from this machine's
// setting: key "activity" (the API URL) = System property "macgoplus.api.url", default
// "http://127.0.0.1:8095/" (the same setting and default as the app's native library).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    static final String API_URL_PROPERTY = "macgoplus.api.url";
    static final String DEFAULT_API_URL = "http://127.0.0.1:8095/";

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> activeValues = new HashMap<>();
    private Map<String, String> fetchedValues;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /** Fetches the values and activates them; the result is true if the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            fetchedValues = fetchFromSetting();
            return Tasks.forResult(activateFetched());
        }
    }

    /** The active value of {@code key}, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private boolean activateFetched() {
        if (fetchedValues == null || fetchedValues.equals(activeValues)) {
            return false;
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        return true;
    }

    private static Map<String, String> fetchFromSetting() {
        Map<String, String> values = new HashMap<>();
        values.put("activity", System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL));
        return values;
    }
}
