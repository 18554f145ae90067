/*
 * Room row of the movies table that Gson also fills straight from server JSON, using matching
 * names for both where annotated.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A movie item of a list.
@Entity(tableName = "movies")
public class Channel {
    /**
     * Starts non-null to meet the non-null primary key until Gson or code sets it.
     */
    @NonNull @PrimaryKey @SerializedName("stream_id") @ColumnInfo(name = "stream_id")
    public String id = "";
    public String name;
    @SerializedName("stream_icon")
    public String logo;
    @SerializedName("category_id") @ColumnInfo(name = "category_id")
    public String categoryId;
    @ColumnInfo(name = "is_favorite")
    public int favorite;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getLogo() { return logo; }
}
