package prefs;

public interface PrefsHelper {

    String getCode();

    void setCode(String code);

    Boolean isCodeLogin();

    void setCodeLogin(Boolean codeLogin);

    String getUsername();

    void setUsername(String username);

    String getPassword();

    void setPassword(String password);

    String getMacAddress();

    void setMacAddress(String macAddress);

    String getSerialNumber();

    void setSerialNumber(String serialNumber);

    String getServerUrl();

    void setServerUrl(String serverUrl);

    String getEpgUrl();

    void setEpgUrl(String epgUrl);

    String getPlaylistUrl();

    void setPlaylistUrl(String playlistUrl);

    String getSeriesUrl();

    void setSeriesUrl(String seriesUrl);

    String getUserAgent();

    void setUserAgent(String userAgent);

    String getLanguage();

    void setLanguage(String language);

    String getToken();

    void setToken(String token);

    String getExpiryDate();

    void setExpiryDate(String expiryDate);

    String getCreatedDate();

    void setCreatedDate(String createdDate);

    String getUserId();

    void setUserId(String userId);

    String getPlanName();

    void setPlanName(String planName);

    String getMaxConnections();

    void setMaxConnections(String maxConnections);

    String getStatusText();

    void setStatusText(String statusText);

    String getMessage();

    void setMessage(String message);

    String getTimeZone();

    void setTimeZone(String timeZone);

    String getLockPassword();

    void setLockPassword(String lockPassword);

    boolean isDarkTheme();

    void setDarkTheme(boolean darkTheme);

    Boolean getFirstRun();

    void setFirstRun(Boolean firstRun);

    Long getLastLoginTime();

    void setLastLoginTime(Long lastLoginTime);

    Long getLastSyncTime();

    void setLastSyncTime(Long lastSyncTime);

    Long getLastCacheTime();

    void setLastCacheTime(Long lastCacheTime);

    int getPlayerIndex();

    void setPlayerIndex(int playerIndex);

    int getLiveIndex();

    void setLiveIndex(int liveIndex);

    int getMovieIndex();

    void setMovieIndex(int movieIndex);

    int getSeriesIndex();

    void setSeriesIndex(int seriesIndex);
}
