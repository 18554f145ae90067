/*
 * Gson target for one season: its number from season_number, a name, and its episodes as
 * EpisodeItem entries.
 */
package y6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeasonItem {
    @SerializedName("season_number")
    private int seasonNumber;
    private String name;
    private List<EpisodeItem> episodes;

    public int getSeasonNumber() { return seasonNumber; }
    public String getName() { return name; }
    public List<EpisodeItem> getEpisodes() { return episodes; }
}
