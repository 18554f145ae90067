package y6;

import java.util.List;

import com.google.gson.annotations.SerializedName;

// A season of a series with its episodes.
public class SeasonItem {

    @SerializedName("season_number")
    private int seasonNumber;

    @SerializedName("name")
    private String name;

    @SerializedName("episodes")
    private List<EpisodeItem> episodes;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EpisodeItem> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<EpisodeItem> episodes) {
        this.episodes = episodes;
    }
}
