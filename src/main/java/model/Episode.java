package model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

// The details of a movie (movie_info answer).
public class Episode {

    @SerializedName("stream_id")
    private String id;

    @SerializedName("name")
    public String title;

    @SerializedName("backdrop_path")
    private List<String> backdrops;

    @SerializedName("duration")
    private String duration;

    @SerializedName("votes")
    private String votes;

    @SerializedName("releasedate")
    private String releaseDate;

    @SerializedName("plot")
    private String plot;

    @SerializedName("cover")
    private String cover;

    @SerializedName("rating")
    private String rating;

    @SerializedName("country")
    private String country;

    @SerializedName("genre")
    private String genre;

    @SerializedName("stream_url")
    public String streamUrl;

    @SerializedName("youtube_trailer")
    private String trailer = "";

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

    public List<String> getBackdrops() {
        return backdrops;
    }

    public void setBackdrops(List<String> backdrops) {
        this.backdrops = backdrops;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }
}
