package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A movie item of a list (latest movies, a category's movies).
@Entity(tableName = "movies")
public class Channel {

    @NonNull
    @PrimaryKey
    @SerializedName("stream_id")
    @ColumnInfo(name = "stream_id")
    private String id = "";

    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("stream_icon")
    @ColumnInfo(name = "stream_icon")
    private String logo;

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    private String categoryId;

    @SerializedName("rating")
    @ColumnInfo(name = "rating")
    private String rating;

    @SerializedName("stream_url")
    @ColumnInfo(name = "stream_url")
    private String streamUrl;

    @SerializedName("is_favorite")
    @ColumnInfo(name = "is_favorite")
    private int favorite;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
