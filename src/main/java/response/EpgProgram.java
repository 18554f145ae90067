package response;

import com.google.gson.annotations.SerializedName;

// One programme of the EPG; title in base64, times in epoch seconds.
public class EpgProgram {
    private String title;
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @SerializedName("stop_timestamp")
    private String stopTimestamp;

    public String getTitle() { return title; }
    /**
     * getStart and getEnd return the same strings as the timestamp getters; nothing is parsed
     * here.
     */
    public String getStart() { return startTimestamp; }
    public String getEnd() { return stopTimestamp; }
    public String getStartTimestamp() { return startTimestamp; }
    public String getStopTimestamp() { return stopTimestamp; }
}
