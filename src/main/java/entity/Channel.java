/*
 * Room entity for the live_channels table, which Gson also fills from JSON. id defaults to 0 to
 * meet the @NonNull primary key.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A live channel; its stream URL carries {user} and {pass}.
@Entity(tableName = "live_channels")
public class Channel {
    @NonNull @PrimaryKey @SerializedName("stream_id") @ColumnInfo(name = "stream_id")
    public Integer id = 0;
    public int num;
    public String name;
    @SerializedName("stream_url") @ColumnInfo(name = "stream_url")
    public String streamUrl;
    @SerializedName("category_id") @ColumnInfo(name = "category_id")
    public String categoryId;
    /**
     * logo, hasEpg and tvArchive map JSON keys only. Their columns therefore keep the field names,
     * while the JSON uses stream_icon, has_epg and tv_archive.
     */
    @SerializedName("stream_icon")
    public String logo;
    @SerializedName("has_epg")
    public int hasEpg;
    @SerializedName("tv_archive")
    public int tvArchive;

    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getStreamUrl() { return streamUrl; }
    public String getCategoryId() { return categoryId; }
    public String getLogo() { return logo; }
    public int getTvArchive() { return tvArchive; }
}
