package response;

import com.google.gson.annotations.SerializedName;

// One programme of the get_short_epg answer (title base64).
public class EpgProgram {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("start")
    private String startDate;

    @SerializedName("end")
    private String endDate;

    @SerializedName("start_timestamp")
    private String startTimestamp;

    @SerializedName("stop_timestamp")
    private String stopTimestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

    public void setStopTimestamp(String stopTimestamp) {
        this.stopTimestamp = stopTimestamp;
    }

    // Start and end as epoch seconds (the times the info bar formats).
    public String getStart() {
        return startTimestamp;
    }

    public String getEnd() {
        return stopTimestamp;
    }
}
