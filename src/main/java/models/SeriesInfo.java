package models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

// The details of a series.
public class SeriesInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("year")
    private String year;

    @SerializedName("duration")
    private String duration;

    @SerializedName("backdrop_path")
    private List<String> images;

    @SerializedName("plot")
    private String plot;

    @SerializedName("cast")
    private String cast;

    @SerializedName("cover")
    private String cover;

    @SerializedName("rating")
    private String rating;

    @SerializedName("rating_5based")
    private String ratingValue;

    @SerializedName("genre")
    private String genre;

    @SerializedName("youtube_trailer")
    private String trailer = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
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

    public String getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(String ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }
}
