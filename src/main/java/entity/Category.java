/*
 * Room entity for the categories table, which Gson also fills from server JSON. Each annotated
 * field maps a snake_case JSON key and column, and unannotated fields use their own names for
 * both.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A live category, or a category of a movies/series mode.
@Entity(tableName = "categories")
public class Category {
    @NonNull @PrimaryKey @SerializedName("category_id") @ColumnInfo(name = "category_id")
    public String id = "";
    @SerializedName("category_name") @ColumnInfo(name = "category_name")
    public String title;
    public int position;
    public String icon;
    @SerializedName("parent_id") @ColumnInfo(name = "parent_id")
    public String parentId;
    public int type;
    public boolean locked;
    public int adult;

    public Category() {
    }

    /**
     * Hidden from Room, which builds rows with the no-arg constructor.
     */
    @Ignore
    public Category(@NonNull String id, String title, int position, String icon, String parentId, int type, boolean locked, int adult) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.icon = icon;
        this.parentId = parentId;
        this.type = type;
        this.locked = locked;
        this.adult = adult;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
