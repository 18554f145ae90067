package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A series item of a list (latest series, a category's series).
@Entity(tableName = "vod")
public class Vod {

    @NonNull
    @PrimaryKey
    @SerializedName("series_id")
    @ColumnInfo(name = "series_id")
    private String id = "";

    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("cover")
    @ColumnInfo(name = "cover")
    private String cover;

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    private String categoryId;

    @SerializedName("rating")
    @ColumnInfo(name = "rating")
    private String rating;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
