/*
 * Gson target for one series' details, read only through getters.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The details of a series.
public class SeriesInfo {
    private String year;
    private String duration;
    /**
     * backdrop_path arrives as a list of strings and is returned by getImages.
     */
    @SerializedName("backdrop_path")
    private List<String> images;
    private String plot;
    private String cast;
    private String cover;
    private String rating;
    /**
     * The rating_5based value, held apart from rating and returned by getRatingValue.
     */
    @SerializedName("rating_5based")
    private String ratingValue;
    /**
     * Stays empty rather than null when youtube_trailer is missing.
     */
    @SerializedName("youtube_trailer")
    private String trailer = "";

    public String getYear() { return year; }
    public String getDuration() { return duration; }
    public List<String> getImages() { return images; }
    public String getPlot() { return plot; }
    public String getCast() { return cast; }
    public String getCover() { return cover; }
    public String getRating() { return rating; }
    public String getRatingValue() { return ratingValue; }
    public String getTrailer() { return trailer; }
}
