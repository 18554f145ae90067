// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served): key "activity"
// (the API URL) = System property "macgoplus.api.url", default "http://127.0.0.1:8095/".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Settings are ignored here; the library applies them.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        // Reads the system property instead of fetching from the server.
        String old = values.put("activity", System.getProperty("macgoplus.api.url", "http://127.0.0.1:8095/"));
        return Tasks.forResult(!values.get("activity").equals(old));
    }

    public synchronized String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
