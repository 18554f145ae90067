package y6;

import com.google.gson.annotations.SerializedName;

// An episode of a season.
public class EpisodeItem {

    @SerializedName("id")
    private String id;

    @SerializedName("episode_num")
    private int episodeNum;

    @SerializedName("title")
    public String title;

    @SerializedName("stream_url")
    public String streamUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
