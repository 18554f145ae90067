/*
 * Gson target for the login answer, read only through getters. Any key the answer lacks leaves its
 * field null, or 0 for the two int fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

// The login / active answer.
public class LoginResponse {
    /**
     * Even an explicit JSON null leaves this int at 0, as Gson does not write null into a
     * primitive field.
     */
    private int status;
    private String message;
    /**
     * The expiry and creation dates stay plain strings; nothing here parses them.
     */
    @SerializedName("expire_date")
    private String expireDate;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("server_url")
    private String serverUrl;
    @SerializedName("epg_url")
    private String epgUrl;
    private String timezone;
    @SerializedName("plan_name")
    private String planName;
    @SerializedName("created_date")
    private String createdDate;
    /**
     * Kept as text; Gson reads a JSON number here as its digits.
     */
    @SerializedName("max_connections")
    private String maxConnections;
    @SerializedName("status_text")
    private String statusText;
    private String version;
    /**
     * Also an int, so the same 0 rule applies when force_update is missing or null.
     */
    @SerializedName("force_update")
    private int forceUpdate;
    @SerializedName("update_url")
    private String updateUrl;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public String getExpireDate() { return expireDate; }
    public String getUserId() { return userId; }
    public String getServerUrl() { return serverUrl; }
    public String getEpgUrl() { return epgUrl; }
    public String getTimezone() { return timezone; }
    public String getPlanName() { return planName; }
    public String getCreatedDate() { return createdDate; }
    public String getMaxConnections() { return maxConnections; }
    public String getStatusText() { return statusText; }
    public String getVersion() { return version; }
    public int getForceUpdate() { return forceUpdate; }
    public String getUpdateUrl() { return updateUrl; }
}
