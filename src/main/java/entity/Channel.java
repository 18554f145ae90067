package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A live TV channel (stream); its URL carries {user} and {pass} placeholders.
@Entity(tableName = "live_channels")
public class Channel {

    @NonNull
    @PrimaryKey
    @SerializedName("stream_id")
    @ColumnInfo(name = "stream_id")
    private Integer id = 0;

    @SerializedName("num")
    @ColumnInfo(name = "num")
    private int num;

    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name;

    @SerializedName("stream_url")
    @ColumnInfo(name = "stream_url")
    private String streamUrl;

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    private String categoryId;

    @SerializedName("stream_icon")
    @ColumnInfo(name = "stream_icon")
    private String logo;

    @SerializedName("has_epg")
    @ColumnInfo(name = "has_epg")
    public int hasEpg;

    @SerializedName("tv_archive")
    @ColumnInfo(name = "tv_archive")
    private int tvArchive;

    @NonNull
    public Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(int tvArchive) {
        this.tvArchive = tvArchive;
    }
}
