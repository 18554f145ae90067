/*
 * Gson target for one movie's details; every field is read through getters except the public
 * title.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The details of a movie (the movie_info answer).
public class Episode {
    /**
     * Public, and filled from the JSON name key.
     */
    @SerializedName("name")
    public String title;
    /**
     * The backdrop_path value arrives as a list of strings and stays null when the key is absent.
     */
    @SerializedName("backdrop_path")
    private List<String> backdrops;
    private String duration;
    private String votes;
    @SerializedName("releasedate")
    private String releaseDate;
    private String plot;
    private String cover;
    private String rating;
    private String country;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("youtube_trailer")
    private String trailer = "";

    public List<String> getBackdrops() { return backdrops; }
    public String getDuration() { return duration; }
    public String getVotes() { return votes; }
    public String getReleaseDate() { return releaseDate; }
    public String getPlot() { return plot; }
    public String getCover() { return cover; }
    public String getRating() { return rating; }
    public String getCountry() { return country; }
    public String getStreamUrl() { return streamUrl; }
    public String getTrailer() { return trailer; }
}
