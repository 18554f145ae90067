/*
 * Room row of the vod table that Gson also fills from list JSON, keyed by series_id in both.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A series item of a list.
@Entity(tableName = "vod")
public class Vod {
    /**
     * Starts non-null to meet the primary key; series_id sets it from JSON and also names the
     * column.
     */
    @NonNull @PrimaryKey @SerializedName("series_id") @ColumnInfo(name = "series_id")
    public String id = "";
    public String name;
    public String cover;
    @SerializedName("category_id") @ColumnInfo(name = "category_id")
    public String categoryId;
    @ColumnInfo(name = "is_favorite")
    public int favorite;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCover() { return cover; }
}
