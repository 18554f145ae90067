/*
 * Single data facade for the app: it forwards database work to the DbHelper, settings to the
 * PrefsHelper and network calls to the ApiHelper, and it builds request bodies, parameter maps and
 * URLs from the stored settings. Data runs in a loop: saveSettings and saveUserInfo write
 * preferences, the build methods read them back, and callers pass the results into login,
 * getCategories and the other API calls, which return RxJava Singles. Nothing is cached in fields,
 * so every build reads preferences afresh. Credentials, code, MAC and token should therefore be
 * stored before a request is built.
 */
package datamanager;

import android.content.Context;
import android.os.Build;

import api.ApiHelper;

import app.repository.DbHelper;

import entity.Category;
import model.Channel;
import model.Episode;
import entity.Favorite;
import y6.Movie;
import model.Vod;

import prefs.PrefsHelper;

import b7.AccountInfo;
import model.LoginResponse;
import response.PlaylistResponse;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All five collaborators arrive through the constructor and are final, so the manager keeps no
 * mutable state of its own; every stored value lives in the helpers.
 */
public class AppDataManager implements DataManager {
    private final ApiHelper apiHelper;
    private final Context context;
    private final DbHelper dbHelper;
    private final Gson gson;
    private final PrefsHelper prefsHelper;

    /**
     * Arguments are stored without null checks, so a null helper only fails, with a
     * NullPointerException, when a method that uses it is called.
     */
    public AppDataManager(ApiHelper apiHelper, Context context, DbHelper dbHelper, Gson gson, PrefsHelper prefsHelper) {
        this.apiHelper = apiHelper;
        this.context = context;
        this.dbHelper = dbHelper;
        this.gson = gson;
        this.prefsHelper = prefsHelper;
    }

    @Override
    public void deleteRecord(Favorite favorite) {
        dbHelper.deleteRecord(favorite);
    }

    @Override
    public void insertAll(List<Category> channels) {
        dbHelper.insertAll(channels);
    }

    /**
     * The helper's Observable is returned unchanged and no schedulers are applied here, so the
     * subscriber chooses the threads.
     */
    @Override
    public Observable<Boolean> isChannelListEmpty() {
        return dbHelper.isChannelListEmpty();
    }

    /**
     * updateFavorite uses this same DbHelper call, so saving and updating a favorite behave alike.
     */
    @Override
    public void saveRecord(Favorite favorite) {
        dbHelper.saveRecord(favorite);
    }

    /**
     * Takes model Channel items, while saveChannels and the favorite and search queries use entity
     * Channel; the two Channel types are separate classes.
     */
    @Override
    public void saveFavorites(List<Channel> channels) {
        dbHelper.insertFavorites(channels);
    }

    @Override
    public Single<List<Category>> getAllCategories() {
        return dbHelper.getAllCategories();
    }

    @Override
    public Observable<Boolean> hasNoSeriesIn(String category) {
        return dbHelper.hasNoneFor(category);
    }

    @Override
    public Single<List<Channel>> getMoviesByCategory(String categoryId) {
        return dbHelper.getMoviesByCategory(categoryId);
    }

    @Override
    public Single<Favorite> getFavoriteRecord(String streamId, int type) {
        return dbHelper.observeRecord(streamId, type);
    }

    @Override
    public Single<List<entity.Channel>> getFavoriteChannels() {
        return dbHelper.getFavoriteChannels();
    }

    @Override
    public void clearEntries() {
        dbHelper.clearEntries();
    }

    @Override
    public Single<List<Channel>> getAllMovies() {
        return dbHelper.getAllMovies();
    }

    @Override
    public void updateFlag(int id, String value) {
        dbHelper.updateFlag(id, value);
    }

    @Override
    public Single<List<entity.Channel>> searchChannels(String name) {
        return dbHelper.getItemsByName(name);
    }

    /**
     * A boxed Boolean is passed through, so a caller that unboxes it throws if the helper returns
     * null.
     */
    @Override
    public Boolean hasFavoriteRecord(String name, int categoryId) {
        return dbHelper.containsKey(name, categoryId);
    }

    @Override
    public void setSeriesFavorite(int favorite, String seriesId) {
        dbHelper.updateStatus(favorite, seriesId);
    }

    @Override
    public void clearFavorites() {
        dbHelper.clearHistory();
    }

    @Override
    public Observable<Boolean> hasNoMoviesIn(String channelId) {
        return dbHelper.hasNoEntriesFor(channelId);
    }

    @Override
    public void clearCategories() {
        dbHelper.clearCategories();
    }

    @Override
    public Boolean isSeriesFavorite(String streamId) {
        return dbHelper.getFlag(streamId);
    }

    @Override
    public Single<List<Vod>> getAllSeries() {
        return dbHelper.getAllSeries();
    }

    @Override
    public void clearDownloads() {
        dbHelper.clearDownloads();
    }

    @Override
    public void clearMovies() {
        dbHelper.clearMovies();
    }

    @Override
    public Boolean isExists(String tx) {
        return dbHelper.isExists(tx);
    }

    @Override
    public void saveChannels(List<entity.Channel> channels) {
        dbHelper.saveChannels(channels);
    }

    @Override
    public void clearChannels() {
        dbHelper.clearChannels();
    }

    @Override
    public Boolean isFavorite(String streamId, int categoryId) {
        return dbHelper.isEnabledFor(streamId, categoryId);
    }

    @Override
    public Boolean isLocked(String streamId, int type) {
        return dbHelper.isHiddenFor(streamId, type);
    }

    @Override
    public void insertEntries(List<Vod> entries) {
        dbHelper.insertEntries(entries);
    }

    @Override
    public Single<List<Vod>> getSeriesByCategory(String categoryId) {
        return dbHelper.getSeriesByCategory(categoryId);
    }

    @Override
    public Single<List<entity.Channel>> getChannelsByCategory(String categoryId) {
        return dbHelper.getChannelsByCategory(categoryId);
    }

    /**
     * This is the value buildBaseRequest sends as "code" when isCodeLogin is true.
     */
    @Override
    public void setCode(String code) {
        prefsHelper.setCode(code);
    }

    @Override
    public void setPassword(String password) {
        prefsHelper.setPassword(password);
    }

    @Override
    public Long getLastLoginTime() {
        return prefsHelper.getLastLoginTime();
    }

    @Override
    public void setSeriesIndex(int movieIndex) {
        prefsHelper.setSeriesIndex(movieIndex);
    }

    /**
     * Each argument goes through its own setter, one preference at a time with no rollback, so a
     * failure partway leaves the earlier values stored. The code argument is stored as the serial
     * number and masterUrl as the series URL; setCode is not called.
     */
    @Override
    public void saveSettings(String server, String code, String mac, String username, String password, String playlist, String epg, String user_agent, String language, String masterUrl) {
        setServerUrl(server);
        setSerialNumber(code);
        setMacAddress(mac);
        setPlaylistUrl(playlist);
        setEpgUrl(epg);
        setUsername(username);
        setPassword(password);
        setUserAgent(user_agent);
        setLanguage(language);
        setSeriesUrl(masterUrl);
    }

    @Override
    public void setFirstRun(Boolean value) {
        prefsHelper.setFirstRun(value);
    }

    @Override
    public void setLastLoginTime(Long value) {
        prefsHelper.setLastLoginTime(value);
    }

    @Override
    public String getUserAgent() {
        return prefsHelper.getUserAgent();
    }

    @Override
    public void setSerialNumber(String deviceId) {
        prefsHelper.setSerialNumber(deviceId);
    }

    @Override
    public String getPassword() {
        return prefsHelper.getPassword();
    }

    @Override
    public void setMovieIndex(int playerIndex) {
        prefsHelper.setMovieIndex(playerIndex);
    }

    @Override
    public int getSeriesIndex() {
        return prefsHelper.getSeriesIndex();
    }

    /**
     * Chooses which credential set buildBaseRequest sends.
     */
    @Override
    public Boolean isCodeLogin() {
        return prefsHelper.isCodeLogin();
    }

    /**
     * getPackageName returns a fixed string, and "macgoplus" contains "acg", so this check returns
     * true.
     */
    @Override
    public boolean isPackageValid() {
        String packageName = getPackageName();
        return packageName.contains("acg");
    }

    @Override
    public String getServerUrl() {
        return prefsHelper.getServerUrl();
    }

    @Override
    public void setCodeLogin(Boolean value) {
        prefsHelper.setCodeLogin(value);
    }

    @Override
    public String getMacAddress() {
        return prefsHelper.getMacAddress();
    }

    @Override
    public void setExpiryDate(String value) {
        prefsHelper.setExpiryDate(value);
    }

    /**
     * saveSettings also writes this value from its masterUrl argument.
     */
    @Override
    public void setSeriesUrl(String seriesUrl) {
        prefsHelper.setSeriesUrl(seriesUrl);
    }

    /**
     * The stored token goes into the "token" field of every request built by buildBaseRequest.
     */
    @Override
    public void setToken(String token) {
        prefsHelper.setToken(token);
    }

    @Override
    public String getToken() {
        return prefsHelper.getToken();
    }

    @Override
    public void setLastSyncTime(Long currentTimeMillis) {
        prefsHelper.setLastSyncTime(currentTimeMillis);
    }

    @Override
    public void setServerUrl(String url) {
        prefsHelper.setServerUrl(url);
    }

    @Override
    public void setLanguage(String name) {
        prefsHelper.setLanguage(name);
    }

    @Override
    public int getMovieIndex() {
        return prefsHelper.getMovieIndex();
    }

    @Override
    public void setEpgUrl(String epg) {
        prefsHelper.setEpgUrl(epg);
    }

    @Override
    public void setCreatedDate(String value) {
        prefsHelper.setCreatedDate(value);
    }

    @Override
    public int getLiveIndex() {
        return prefsHelper.getLiveIndex();
    }

    @Override
    public void setMacAddress(String macAddress) {
        prefsHelper.setMacAddress(macAddress);
    }

    @Override
    public void setUserAgent(String userAgent) {
        prefsHelper.setUserAgent(userAgent);
    }

    /**
     * The player settings screen stores spinner positions in these index preferences, e.g. 1 for
     * its second option.
     */
    @Override
    public int getPlayerIndex() {
        return prefsHelper.getPlayerIndex();
    }

    @Override
    public Boolean getFirstRun() {
        return prefsHelper.getFirstRun();
    }

    @Override
    public void setPlayerIndex(int index) {
        prefsHelper.setPlayerIndex(index);
    }

    @Override
    public String getEpgUrl() {
        return prefsHelper.getEpgUrl();
    }

    @Override
    public String getSeriesUrl() {
        return prefsHelper.getSeriesUrl();
    }

    @Override
    public String getExpiryDate() {
        return prefsHelper.getExpiryDate();
    }

    @Override
    public String getUsername() {
        return prefsHelper.getUsername();
    }

    @Override
    public void setUsername(String username) {
        prefsHelper.setUsername(username);
    }

    @Override
    public Long getLastSyncTime() {
        return prefsHelper.getLastSyncTime();
    }

    @Override
    public void setLiveIndex(int playerIndex) {
        prefsHelper.setLiveIndex(playerIndex);
    }

    @Override
    public String getCode() {
        return prefsHelper.getCode();
    }

    /**
     * Reads the last cache time preference, so the value is whatever time was last stored through
     * setCacheExpiry rather than a computed deadline.
     */
    @Override
    public Long getCacheExpiry() {
        return prefsHelper.getLastCacheTime();
    }

    @Override
    public void setCacheExpiry(Long currentTimeMillis) {
        prefsHelper.setLastCacheTime(currentTimeMillis);
    }

    @Override
    public void setPlaylistUrl(String playlist) {
        prefsHelper.setPlaylistUrl(playlist);
    }

    @Override
    public String getLanguage() {
        return prefsHelper.getLanguage();
    }

    /**
     * Uses the same DbHelper call as saveRecord.
     */
    @Override
    public void updateFavorite(Favorite favorite) {
        dbHelper.saveRecord(favorite);
    }

    @Override
    public String getSerialNumber() {
        return prefsHelper.getSerialNumber();
    }

    @Override
    public String getLockPassword() {
        return prefsHelper.getLockPassword();
    }

    @Override
    public void setLockPassword(String password) {
        prefsHelper.setLockPassword(password);
    }

    @Override
    public String getTimeZone() {
        return prefsHelper.getTimeZone();
    }

    @Override
    public void setTimeZone(String timeZone) {
        prefsHelper.setTimeZone(timeZone);
    }

    @Override
    public boolean isDarkTheme() {
        return prefsHelper.isDarkTheme();
    }

    @Override
    public void setDarkTheme(boolean darkTheme) {
        prefsHelper.setDarkTheme(darkTheme);
    }

    /**
     * Writes expiry date, server URL, EPG URL, time zone and created date through the setters,
     * overwriting any server URL that saveSettings stored earlier.
     */
    @Override
    public void saveUserInfo(String message, String expireDate, String userId, String serverUrl, String epgUrl, String timezone, String planName, String createdDate, String maxConnections, String statusText) {
        setExpiryDate(expireDate);
        setServerUrl(serverUrl);
        setEpgUrl(epgUrl);
        setTimeZone(timezone);
        setCreatedDate(createdDate);
    }

    /**
     * Returns a fixed value that is not read from the Android Context; isPackageValid depends on
     * it.
     */
    private String getPackageName() {
        return "com.example.macgoplus";
    }

    /**
     * Each call builds a new JSONObject with the shared identity fields. Every other build request
     * method starts from it, so a field added here reaches all of them. If a put throws, the error
     * is printed and the object comes back with only the keys added before the failure.
     */
    public JSONObject buildBaseRequest() {
        JSONObject json = new JSONObject();

        try {
            // Code logins send only the stored code; other logins send a fixed code string
            // together with the username and password.
            if (isCodeLogin()) {
                json.put("code", getCode());

            } else {
                json.put("code", "00000000");
                json.put("user", getUsername());
                json.put("pass", getPassword());
            }

            // Android's JSONObject.put removes a key whose value is null, so an unset MAC, serial
            // number or token is left out of the request rather than sent as null.
            json.put("mac", getMacAddress());
            json.put("sn", getSerialNumber());
            // Build.DEVICE is the device name reported by Android, not a stored preference.
            json.put("model", Build.DEVICE);
            json.put("group", 1);
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * param is the key name, so buildParamRequest("m", "catid", "7") gives the base fields plus
     * "catid":"7" and "mode":"m". A param equal to a base key such as "code" replaces that field.
     * A null param throws JSONException before mode is added, so mode is left out.
     */
    @Override
    public JSONObject buildParamRequest(final String mode, final String param, final String categoryId) {
        JSONObject json = buildBaseRequest();

        try {
            json.put(param, categoryId);
            json.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Smallest request: the base fields plus mode.
     */
    @Override
    public JSONObject buildModeRequest(String mode) {
        JSONObject json = buildBaseRequest();

        try {
            json.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the same content as buildParamRequest(mode, "catid", categoryId).
     */
    @Override
    public JSONObject buildCategoryRequest(String mode, String categoryId) {
        JSONObject json = buildBaseRequest();

        try {
            json.put("mode", mode);
            json.put("catid", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String buildTimeshiftUrl(String streamId, String start, String duration, String ext) {
        StringBuilder url = new StringBuilder();
        url.append(getServerUrl());
        url.append("/timeshift/");
        url.append(getUsername());
        url.append("/");
        url.append(getPassword());
        url.append("/");
        url.append(duration);
        url.append("/");
        url.append(start);
        url.append("/");
        url.append(streamId);
        url.append(".");
        url.append(ext);
        return url.toString();
    }

    /**
     * Builds a new map on each call, with username and password read fresh from preferences; the
     * result is meant for getShortEpg, which takes the URL separately.
     */
    @Override
    public Map<String, String> buildEpgParams(String streamId) {
        Map<String, String> params = new HashMap<>();
        String user = getUsername();
        String pass = getPassword();

        params.put("username", user);
        params.put("password", pass);
        params.put("action", "get_short_epg");
        params.put("stream_id", streamId);

        return params;
    }

    /**
     * Same shape as buildCategoryRequest, with the id under "series_id".
     */
    @Override
    public JSONObject buildSeriesRequest(String mode, String seriesId) {
        JSONObject json = buildBaseRequest();

        try {
            json.put("mode", mode);
            json.put("series_id", seriesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same shape as buildCategoryRequest, with the id under "movie_id".
     */
    @Override
    public JSONObject buildMovieRequest(String mode, String itemId) {
        JSONObject json = buildBaseRequest();

        try {
            json.put("mode", mode);
            json.put("movie_id", itemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * params can come from buildEpgParams; the target URL is supplied by the caller.
     */
    @Override
    public Single<PlaylistResponse> getShortEpg(Map<String, String> params, String url) {
        return apiHelper.getShortEpg(params, url);
    }

    /**
     * Expects a body such as one from buildBaseRequest; the Single from the API helper is returned
     * unchanged.
     */
    @Override
    public Single<LoginResponse> login(JSONObject json) {
        return apiHelper.login(json);
    }

    @Override
    public Single<List<Episode>> getMovieDetails(JSONObject request) {
        return apiHelper.getMovieDetails(request);
    }

    @Override
    public Single<List<Vod>> getSeriesLatest(JSONObject request) {
        return apiHelper.getSeriesLatest(request);
    }

    @Override
    public Single<List<Channel>> getMoviesLatest(JSONObject request) {
        return apiHelper.getMoviesLatest(request);
    }

    @Override
    public Single<AccountInfo> getSeriesDetails(JSONObject request) {
        return apiHelper.getSeriesDetails(request);
    }

    @Override
    public Single<List<Category>> getCategories(JSONObject request) {
        return apiHelper.getCategories(request);
    }

    @Override
    public Single<List<Category>> getLiveCategories(JSONObject request) {
        return apiHelper.getLiveCategories(request);
    }

    @Override
    public Single<List<Movie>> getTrends(JSONObject request) {
        return apiHelper.getTrends(request);
    }

    @Override
    public Single<List<entity.Channel>> getLiveChannels(JSONObject request) {
        return apiHelper.getLiveChannels(request);
    }

    @Override
    public Single<List<entity.Channel>> getEpgList(JSONObject request) {
        return apiHelper.getEpgList(request);
    }
}
