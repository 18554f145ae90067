/*
 * Single access point the screens use for local storage, saved preferences, request-body
 * construction and server calls, declared in that order. Storage reads and server calls return
 * RxJava Single or Observable values, which MovieInfoViewModel subscribes to on the io scheduler
 * and observes on the ui scheduler. Preference accessors and several Boolean checks return
 * directly. A server call takes a JSONObject from a build method; for example, getMovieDetails
 * takes buildMovieRequest("movie_info", id).
 */
package datamanager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import b7.AccountInfo;
import entity.Category;
import entity.Favorite;
import io.reactivex.Observable;
import io.reactivex.Single;
import model.Channel;
import model.Episode;
import model.LoginResponse;
import model.Vod;
import response.PlaylistResponse;
import y6.Movie;

public interface DataManager {

    // database
    void deleteRecord(Favorite favorite);
    void insertAll(List<Category> channels);
    Observable<Boolean> isChannelListEmpty();
    void saveRecord(Favorite favorite);
    void saveFavorites(List<Channel> channels);
    Single<List<Category>> getAllCategories();
    Observable<Boolean> hasNoSeriesIn(String categoryId);
    Single<List<Channel>> getMoviesByCategory(String categoryId);
    Single<Favorite> getFavoriteRecord(String streamId, int type);
    /**
     * entity.Channel is the Room row of the live_channels table. The imported model.Channel is a
     * different type, used here for movies and favorites.
     */
    Single<List<entity.Channel>> getFavoriteChannels();
    void clearEntries();
    Single<List<Channel>> getAllMovies();
    void updateFlag(int id, String value);
    Single<List<entity.Channel>> searchChannels(String name);
    /**
     * These Boolean checks return their value on the caller's thread rather than through a Single
     * or Observable.
     */
    Boolean hasFavoriteRecord(String streamId, int type);
    void setSeriesFavorite(int favorite, String seriesId);
    void clearFavorites();
    Observable<Boolean> hasNoMoviesIn(String categoryId);
    void clearCategories();
    Boolean isSeriesFavorite(String seriesId);
    Single<List<Vod>> getAllSeries();
    void clearDownloads();
    void clearMovies();
    Boolean isExists(String tx);
    void saveChannels(List<entity.Channel> channels);
    void clearChannels();
    Boolean isFavorite(String streamId, int type);
    Boolean isLocked(String streamId, int type);
    void insertEntries(List<Vod> entries);
    Single<List<Vod>> getSeriesByCategory(String categoryId);
    Single<List<entity.Channel>> getChannelsByCategory(String categoryId);
    void updateFavorite(Favorite favorite);

    // preferences
    void setCode(String code);
    void setPassword(String password);
    Long getLastLoginTime();
    void setSeriesIndex(int movieIndex);
    void saveSettings(String server, String code, String mac, String username, String password, String playlist, String epg, String user_agent, String language, String masterUrl);
    void setFirstRun(Boolean value);
    void setLastLoginTime(Long value);
    /**
     * VodVlcActivity reads this and hands it to LibVLC.
     */
    String getUserAgent();
    void setSerialNumber(String deviceId);
    String getPassword();
    void setMovieIndex(int playerIndex);
    int getSeriesIndex();
    Boolean isCodeLogin();
    boolean isPackageValid();
    String getServerUrl();
    void setCodeLogin(Boolean value);
    String getMacAddress();
    void setExpiryDate(String value);
    void setSeriesUrl(String seriesUrl);
    void setToken(String token);
    String getToken();
    void setLastSyncTime(Long currentTimeMillis);
    void setServerUrl(String url);
    void setLanguage(String name);
    /**
     * MovieInfoActivity switches on this value to pick a player: 0, 1 and 2 have their own
     * branches, and any other value takes the default.
     */
    int getMovieIndex();
    void setEpgUrl(String epg);
    void setCreatedDate(String value);
    int getLiveIndex();
    void setMacAddress(String macAddress);
    void setUserAgent(String userAgent);
    int getPlayerIndex();
    Boolean getFirstRun();
    void setPlayerIndex(int index);
    String getEpgUrl();
    String getSeriesUrl();
    String getExpiryDate();
    String getUsername();
    void setUsername(String username);
    Long getLastSyncTime();
    void setLiveIndex(int playerIndex);
    String getCode();
    Long getCacheExpiry();
    void setCacheExpiry(Long currentTimeMillis);
    void setPlaylistUrl(String playlist);
    String getLanguage();
    String getSerialNumber();
    String getLockPassword();
    void setLockPassword(String password);
    String getTimeZone();
    void setTimeZone(String timeZone);
    boolean isDarkTheme();
    void setDarkTheme(boolean darkTheme);
    void saveUserInfo(String message, String expireDate, String userId, String serverUrl, String epgUrl, String timezone, String planName, String createdDate, String maxConnections, String statusText);

    // request bodies
    JSONObject buildParamRequest(final String mode, final String param, final String categoryId);
    JSONObject buildModeRequest(String mode);
    /**
     * MoviesViewModel and SeriesViewModel use this to wrap a mode and category id for
     * getMoviesLatest and getSeriesLatest.
     */
    JSONObject buildCategoryRequest(String mode, String categoryId);
    /**
     * Returns a ready URL string rather than a request body.
     */
    String buildTimeshiftUrl(String streamId, String start, String duration, String ext);
    /**
     * Produces the parameter map that getShortEpg takes together with a URL.
     */
    Map<String, String> buildEpgParams(String streamId);
    JSONObject buildSeriesRequest(String mode, String seriesId);
    /**
     * MovieInfoViewModel calls this with mode "movie_info", and its result is the body for
     * getMovieDetails.
     */
    JSONObject buildMovieRequest(String mode, String itemId);

    // server
    Single<PlaylistResponse> getShortEpg(Map<String, String> params, String url);
    Single<LoginResponse> login(JSONObject json);
    /**
     * Returns a list, of which MovieInfoViewModel uses only the first Episode.
     */
    Single<List<Episode>> getMovieDetails(JSONObject request);
    Single<List<Vod>> getSeriesLatest(JSONObject request);
    Single<List<Channel>> getMoviesLatest(JSONObject request);
    Single<AccountInfo> getSeriesDetails(JSONObject request);
    Single<List<Category>> getCategories(JSONObject request);
    Single<List<Category>> getLiveCategories(JSONObject request);
    Single<List<Movie>> getTrends(JSONObject request);
    Single<List<entity.Channel>> getLiveChannels(JSONObject request);
    Single<List<entity.Channel>> getEpgList(JSONObject request);
}
