package b7;

import java.util.List;

import com.google.gson.annotations.SerializedName;

// The series_info answer: the series details and its seasons.
public class AccountInfo {

    @SerializedName("info")
    private models.SeriesInfo info;

    @SerializedName("seasons")
    private List<y6.SeasonItem> seasons;

    public models.SeriesInfo getInfo() {
        return info;
    }

    public void setInfo(models.SeriesInfo info) {
        this.info = info;
    }

    public List<y6.SeasonItem> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<y6.SeasonItem> seasons) {
        this.seasons = seasons;
    }
}
