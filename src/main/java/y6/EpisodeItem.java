/*
 * Gson target for one episode: a title and its stream_url.
 */
package y6;

import com.google.gson.annotations.SerializedName;

public class EpisodeItem {
    private String title;
    @SerializedName("stream_url")
    public String streamUrl;

    public String getTitle() { return title; }
}
