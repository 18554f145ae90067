/*
 * Stores login details, server addresses, flags, timestamps and list positions in one private
 * SharedPreferences file. Each getter reads one key and returns a fixed default when the key is
 * unset. Each setter writes that same key through edit().apply(), which updates memory at once and
 * writes to disk in the background. A getter and its setter must use the same key string, or
 * values stored earlier go unread. Setters that take a boxed Boolean or Long turn null into the
 * same default their getter uses.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

public class PrefsHelperImpl implements PrefsHelper {
    private final SharedPreferences prefs;

    /**
     * The caller supplies the file name. MODE_PRIVATE keeps the file to this app, and helpers
     * opened with the same name see the same stored values.
     */
    public PrefsHelperImpl(Context context, String prefFileName) {
        prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    /**
     * Unset reads as null, unlike the password and the lock password, which read as empty.
     */
    @Override public String getCode() { return prefs.getString("code", null); }
    /**
     * Passing null to putString removes the key, so the getter falls back to its default.
     */
    @Override public void setCode(String value) { prefs.edit().putString("code", value).apply(); }
    @Override public Boolean isCodeLogin() { return prefs.getBoolean("code_login", false); }
    /**
     * Boxed in and out: a null argument stores false, and the getter never returns null.
     */
    @Override public void setCodeLogin(Boolean value) { prefs.edit().putBoolean("code_login", value == null ? false : value).apply(); }
    @Override public String getUsername() { return prefs.getString("username", null); }
    @Override public void setUsername(String value) { prefs.edit().putString("username", value).apply(); }
    /**
     * For example, setPassword("secret") followed by setPassword(null) removes the key, and
     * getPassword then returns the empty default.
     */
    @Override public String getPassword() { return prefs.getString("password", ""); }
    @Override public void setPassword(String value) { prefs.edit().putString("password", value).apply(); }
    @Override public String getMacAddress() { return prefs.getString("mac_address", null); }
    @Override public void setMacAddress(String value) { prefs.edit().putString("mac_address", value).apply(); }
    @Override public String getSerialNumber() { return prefs.getString("serial_number", null); }
    @Override public void setSerialNumber(String value) { prefs.edit().putString("serial_number", value).apply(); }
    @Override public String getServerUrl() { return prefs.getString("server_url", null); }
    @Override public void setServerUrl(String value) { prefs.edit().putString("server_url", value).apply(); }
    @Override public String getEpgUrl() { return prefs.getString("epg_url", null); }
    @Override public void setEpgUrl(String value) { prefs.edit().putString("epg_url", value).apply(); }
    @Override public void setPlaylistUrl(String value) { prefs.edit().putString("playlist_url", value).apply(); }
    @Override public String getSeriesUrl() { return prefs.getString("series_url", null); }
    @Override public void setSeriesUrl(String value) { prefs.edit().putString("series_url", value).apply(); }
    @Override public String getUserAgent() { return prefs.getString("user_agent", null); }
    @Override public void setUserAgent(String value) { prefs.edit().putString("user_agent", value).apply(); }
    @Override public String getLanguage() { return prefs.getString("language", null); }
    @Override public void setLanguage(String value) { prefs.edit().putString("language", value).apply(); }
    @Override public String getToken() { return prefs.getString("token", null); }
    @Override public void setToken(String value) { prefs.edit().putString("token", value).apply(); }
    @Override public String getExpiryDate() { return prefs.getString("expiry_date", null); }
    @Override public void setExpiryDate(String value) { prefs.edit().putString("expiry_date", value).apply(); }
    @Override public void setCreatedDate(String value) { prefs.edit().putString("created_date", value).apply(); }
    /**
     * The default is evaluated on each call, so until a zone is stored the result follows the
     * device's zone at the time of reading.
     */
    @Override public String getTimeZone() { return prefs.getString("time_zone", TimeZone.getDefault().getID()); }
    @Override public void setTimeZone(String value) { prefs.edit().putString("time_zone", value).apply(); }
    /**
     * Unset reads as empty, the same default as the password.
     */
    @Override public String getLockPassword() { return prefs.getString("lock_password", ""); }
    @Override public void setLockPassword(String value) { prefs.edit().putString("lock_password", value).apply(); }
    @Override public boolean isDarkTheme() { return prefs.getBoolean("dark_theme", false); }
    @Override public void setDarkTheme(boolean value) { prefs.edit().putBoolean("dark_theme", value).apply(); }
    /**
     * Defaults to true, so a fresh install reads as a first run; a null argument also stores true.
     */
    @Override public Boolean getFirstRun() { return prefs.getBoolean("first_run", true); }
    @Override public void setFirstRun(Boolean value) { prefs.edit().putBoolean("first_run", value == null ? true : value).apply(); }
    /**
     * 0 means never stored, and a null argument stores 0 as well, so reading after
     * setLastLoginTime(null) gives 0.
     */
    @Override public Long getLastLoginTime() { return prefs.getLong("last_login_time", 0L); }
    @Override public void setLastLoginTime(Long value) { prefs.edit().putLong("last_login_time", value == null ? 0L : value).apply(); }
    @Override public Long getLastSyncTime() { return prefs.getLong("last_sync_time", 0L); }
    @Override public void setLastSyncTime(Long value) { prefs.edit().putLong("last_sync_time", value == null ? 0L : value).apply(); }
    @Override public Long getLastCacheTime() { return prefs.getLong("last_cache_time", 0L); }
    @Override public void setLastCacheTime(Long value) { prefs.edit().putLong("last_cache_time", value == null ? 0L : value).apply(); }
    /**
     * This index and the three below it default to 1 when unset.
     */
    @Override public int getPlayerIndex() { return prefs.getInt("player_index", 1); }
    @Override public void setPlayerIndex(int value) { prefs.edit().putInt("player_index", value).apply(); }
    @Override public int getLiveIndex() { return prefs.getInt("live_index", 1); }
    @Override public void setLiveIndex(int value) { prefs.edit().putInt("live_index", value).apply(); }
    @Override public int getMovieIndex() { return prefs.getInt("movie_index", 1); }
    @Override public void setMovieIndex(int value) { prefs.edit().putInt("movie_index", value).apply(); }
    @Override public int getSeriesIndex() { return prefs.getInt("series_index", 1); }
    @Override public void setSeriesIndex(int value) { prefs.edit().putInt("series_index", value).apply(); }
}
