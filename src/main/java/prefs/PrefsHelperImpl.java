package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

public class PrefsHelperImpl implements PrefsHelper {

    private static final String PREF_KEY_CODE = "PREF_KEY_CODE";
    private static final String PREF_KEY_CODE_LOGIN = "PREF_KEY_CODE_LOGIN";
    private static final String PREF_KEY_USERNAME = "PREF_KEY_USERNAME";
    private static final String PREF_KEY_PASSWORD = "PREF_KEY_PASSWORD";
    private static final String PREF_KEY_MAC_ADDRESS = "PREF_KEY_MAC_ADDRESS";
    private static final String PREF_KEY_SERIAL_NUMBER = "PREF_KEY_SERIAL_NUMBER";
    private static final String PREF_KEY_SERVER_URL = "PREF_KEY_SERVER_URL";
    private static final String PREF_KEY_EPG_URL = "PREF_KEY_EPG_URL";
    private static final String PREF_KEY_PLAYLIST_URL = "PREF_KEY_PLAYLIST_URL";
    private static final String PREF_KEY_SERIES_URL = "PREF_KEY_SERIES_URL";
    private static final String PREF_KEY_USER_AGENT = "PREF_KEY_USER_AGENT";
    private static final String PREF_KEY_LANGUAGE = "PREF_KEY_LANGUAGE";
    private static final String PREF_KEY_TOKEN = "PREF_KEY_TOKEN";
    private static final String PREF_KEY_EXPIRY_DATE = "PREF_KEY_EXPIRY_DATE";
    private static final String PREF_KEY_CREATED_DATE = "PREF_KEY_CREATED_DATE";
    private static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    private static final String PREF_KEY_PLAN_NAME = "PREF_KEY_PLAN_NAME";
    private static final String PREF_KEY_MAX_CONNECTIONS = "PREF_KEY_MAX_CONNECTIONS";
    private static final String PREF_KEY_STATUS_TEXT = "PREF_KEY_STATUS_TEXT";
    private static final String PREF_KEY_MESSAGE = "PREF_KEY_MESSAGE";
    private static final String PREF_KEY_TIME_ZONE = "PREF_KEY_TIME_ZONE";
    private static final String PREF_KEY_LOCK_PASSWORD = "PREF_KEY_LOCK_PASSWORD";
    private static final String PREF_KEY_DARK_THEME = "PREF_KEY_DARK_THEME";
    private static final String PREF_KEY_FIRST_RUN = "PREF_KEY_FIRST_RUN";
    private static final String PREF_KEY_LAST_LOGIN_TIME = "PREF_KEY_LAST_LOGIN_TIME";
    private static final String PREF_KEY_LAST_SYNC_TIME = "PREF_KEY_LAST_SYNC_TIME";
    private static final String PREF_KEY_LAST_CACHE_TIME = "PREF_KEY_LAST_CACHE_TIME";
    private static final String PREF_KEY_PLAYER_INDEX = "PREF_KEY_PLAYER_INDEX";
    private static final String PREF_KEY_LIVE_INDEX = "PREF_KEY_LIVE_INDEX";
    private static final String PREF_KEY_MOVIE_INDEX = "PREF_KEY_MOVIE_INDEX";
    private static final String PREF_KEY_SERIES_INDEX = "PREF_KEY_SERIES_INDEX";

    private final SharedPreferences prefs;

    public PrefsHelperImpl(Context context, String prefFileName) {
        prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    @Override
    public String getCode() {
        return prefs.getString(PREF_KEY_CODE, null);
    }

    @Override
    public void setCode(String code) {
        prefs.edit().putString(PREF_KEY_CODE, code).apply();
    }

    @Override
    public Boolean isCodeLogin() {
        return prefs.getBoolean(PREF_KEY_CODE_LOGIN, false);
    }

    @Override
    public void setCodeLogin(Boolean codeLogin) {
        if (codeLogin == null) {
            prefs.edit().remove(PREF_KEY_CODE_LOGIN).apply();
        } else {
            prefs.edit().putBoolean(PREF_KEY_CODE_LOGIN, codeLogin).apply();
        }
    }

    @Override
    public String getUsername() {
        return prefs.getString(PREF_KEY_USERNAME, null);
    }

    @Override
    public void setUsername(String username) {
        prefs.edit().putString(PREF_KEY_USERNAME, username).apply();
    }

    @Override
    public String getPassword() {
        return prefs.getString(PREF_KEY_PASSWORD, "");
    }

    @Override
    public void setPassword(String password) {
        prefs.edit().putString(PREF_KEY_PASSWORD, password).apply();
    }

    @Override
    public String getMacAddress() {
        return prefs.getString(PREF_KEY_MAC_ADDRESS, null);
    }

    @Override
    public void setMacAddress(String macAddress) {
        prefs.edit().putString(PREF_KEY_MAC_ADDRESS, macAddress).apply();
    }

    @Override
    public String getSerialNumber() {
        return prefs.getString(PREF_KEY_SERIAL_NUMBER, null);
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        prefs.edit().putString(PREF_KEY_SERIAL_NUMBER, serialNumber).apply();
    }

    @Override
    public String getServerUrl() {
        return prefs.getString(PREF_KEY_SERVER_URL, null);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        prefs.edit().putString(PREF_KEY_SERVER_URL, serverUrl).apply();
    }

    @Override
    public String getEpgUrl() {
        return prefs.getString(PREF_KEY_EPG_URL, null);
    }

    @Override
    public void setEpgUrl(String epgUrl) {
        prefs.edit().putString(PREF_KEY_EPG_URL, epgUrl).apply();
    }

    @Override
    public String getPlaylistUrl() {
        return prefs.getString(PREF_KEY_PLAYLIST_URL, null);
    }

    @Override
    public void setPlaylistUrl(String playlistUrl) {
        prefs.edit().putString(PREF_KEY_PLAYLIST_URL, playlistUrl).apply();
    }

    @Override
    public String getSeriesUrl() {
        return prefs.getString(PREF_KEY_SERIES_URL, null);
    }

    @Override
    public void setSeriesUrl(String seriesUrl) {
        prefs.edit().putString(PREF_KEY_SERIES_URL, seriesUrl).apply();
    }

    @Override
    public String getUserAgent() {
        return prefs.getString(PREF_KEY_USER_AGENT, null);
    }

    @Override
    public void setUserAgent(String userAgent) {
        prefs.edit().putString(PREF_KEY_USER_AGENT, userAgent).apply();
    }

    @Override
    public String getLanguage() {
        return prefs.getString(PREF_KEY_LANGUAGE, null);
    }

    @Override
    public void setLanguage(String language) {
        prefs.edit().putString(PREF_KEY_LANGUAGE, language).apply();
    }

    @Override
    public String getToken() {
        return prefs.getString(PREF_KEY_TOKEN, null);
    }

    @Override
    public void setToken(String token) {
        prefs.edit().putString(PREF_KEY_TOKEN, token).apply();
    }

    @Override
    public String getExpiryDate() {
        return prefs.getString(PREF_KEY_EXPIRY_DATE, null);
    }

    @Override
    public void setExpiryDate(String expiryDate) {
        prefs.edit().putString(PREF_KEY_EXPIRY_DATE, expiryDate).apply();
    }

    @Override
    public String getCreatedDate() {
        return prefs.getString(PREF_KEY_CREATED_DATE, null);
    }

    @Override
    public void setCreatedDate(String createdDate) {
        prefs.edit().putString(PREF_KEY_CREATED_DATE, createdDate).apply();
    }

    @Override
    public String getUserId() {
        return prefs.getString(PREF_KEY_USER_ID, null);
    }

    @Override
    public void setUserId(String userId) {
        prefs.edit().putString(PREF_KEY_USER_ID, userId).apply();
    }

    @Override
    public String getPlanName() {
        return prefs.getString(PREF_KEY_PLAN_NAME, null);
    }

    @Override
    public void setPlanName(String planName) {
        prefs.edit().putString(PREF_KEY_PLAN_NAME, planName).apply();
    }

    @Override
    public String getMaxConnections() {
        return prefs.getString(PREF_KEY_MAX_CONNECTIONS, null);
    }

    @Override
    public void setMaxConnections(String maxConnections) {
        prefs.edit().putString(PREF_KEY_MAX_CONNECTIONS, maxConnections).apply();
    }

    @Override
    public String getStatusText() {
        return prefs.getString(PREF_KEY_STATUS_TEXT, null);
    }

    @Override
    public void setStatusText(String statusText) {
        prefs.edit().putString(PREF_KEY_STATUS_TEXT, statusText).apply();
    }

    @Override
    public String getMessage() {
        return prefs.getString(PREF_KEY_MESSAGE, null);
    }

    @Override
    public void setMessage(String message) {
        prefs.edit().putString(PREF_KEY_MESSAGE, message).apply();
    }

    @Override
    public String getTimeZone() {
        return prefs.getString(PREF_KEY_TIME_ZONE, TimeZone.getDefault().getID());
    }

    @Override
    public void setTimeZone(String timeZone) {
        prefs.edit().putString(PREF_KEY_TIME_ZONE, timeZone).apply();
    }

    @Override
    public String getLockPassword() {
        return prefs.getString(PREF_KEY_LOCK_PASSWORD, "");
    }

    @Override
    public void setLockPassword(String lockPassword) {
        prefs.edit().putString(PREF_KEY_LOCK_PASSWORD, lockPassword).apply();
    }

    @Override
    public boolean isDarkTheme() {
        return prefs.getBoolean(PREF_KEY_DARK_THEME, false);
    }

    @Override
    public void setDarkTheme(boolean darkTheme) {
        prefs.edit().putBoolean(PREF_KEY_DARK_THEME, darkTheme).apply();
    }

    @Override
    public Boolean getFirstRun() {
        return prefs.getBoolean(PREF_KEY_FIRST_RUN, true);
    }

    @Override
    public void setFirstRun(Boolean firstRun) {
        if (firstRun == null) {
            prefs.edit().remove(PREF_KEY_FIRST_RUN).apply();
        } else {
            prefs.edit().putBoolean(PREF_KEY_FIRST_RUN, firstRun).apply();
        }
    }

    @Override
    public Long getLastLoginTime() {
        return prefs.getLong(PREF_KEY_LAST_LOGIN_TIME, 0L);
    }

    @Override
    public void setLastLoginTime(Long lastLoginTime) {
        if (lastLoginTime == null) {
            prefs.edit().remove(PREF_KEY_LAST_LOGIN_TIME).apply();
        } else {
            prefs.edit().putLong(PREF_KEY_LAST_LOGIN_TIME, lastLoginTime).apply();
        }
    }

    @Override
    public Long getLastSyncTime() {
        return prefs.getLong(PREF_KEY_LAST_SYNC_TIME, 0L);
    }

    @Override
    public void setLastSyncTime(Long lastSyncTime) {
        if (lastSyncTime == null) {
            prefs.edit().remove(PREF_KEY_LAST_SYNC_TIME).apply();
        } else {
            prefs.edit().putLong(PREF_KEY_LAST_SYNC_TIME, lastSyncTime).apply();
        }
    }

    @Override
    public Long getLastCacheTime() {
        return prefs.getLong(PREF_KEY_LAST_CACHE_TIME, 0L);
    }

    @Override
    public void setLastCacheTime(Long lastCacheTime) {
        if (lastCacheTime == null) {
            prefs.edit().remove(PREF_KEY_LAST_CACHE_TIME).apply();
        } else {
            prefs.edit().putLong(PREF_KEY_LAST_CACHE_TIME, lastCacheTime).apply();
        }
    }

    @Override
    public int getPlayerIndex() {
        return prefs.getInt(PREF_KEY_PLAYER_INDEX, 1);
    }

    @Override
    public void setPlayerIndex(int playerIndex) {
        prefs.edit().putInt(PREF_KEY_PLAYER_INDEX, playerIndex).apply();
    }

    @Override
    public int getLiveIndex() {
        return prefs.getInt(PREF_KEY_LIVE_INDEX, 1);
    }

    @Override
    public void setLiveIndex(int liveIndex) {
        prefs.edit().putInt(PREF_KEY_LIVE_INDEX, liveIndex).apply();
    }

    @Override
    public int getMovieIndex() {
        return prefs.getInt(PREF_KEY_MOVIE_INDEX, 1);
    }

    @Override
    public void setMovieIndex(int movieIndex) {
        prefs.edit().putInt(PREF_KEY_MOVIE_INDEX, movieIndex).apply();
    }

    @Override
    public int getSeriesIndex() {
        return prefs.getInt(PREF_KEY_SERIES_INDEX, 1);
    }

    @Override
    public void setSeriesIndex(int seriesIndex) {
        prefs.edit().putInt(PREF_KEY_SERIES_INDEX, seriesIndex).apply();
    }
}
