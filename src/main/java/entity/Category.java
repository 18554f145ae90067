package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A category (live package, or a category of a movies/series mode).
@Entity(tableName = "categories")
public class Category {

    @NonNull
    @PrimaryKey
    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    private String id = "";

    @SerializedName("category_name")
    @ColumnInfo(name = "category_name")
    private String title;

    @SerializedName("position")
    @ColumnInfo(name = "position")
    private int position;

    @SerializedName("icon")
    @ColumnInfo(name = "icon")
    private String icon;

    @SerializedName("parent_id")
    @ColumnInfo(name = "parent_id")
    private String parentId;

    @SerializedName("type")
    @ColumnInfo(name = "type")
    private int type;

    @SerializedName("locked")
    @ColumnInfo(name = "locked")
    private boolean locked;

    @SerializedName("adult")
    @ColumnInfo(name = "adult")
    private int adult;

    public Category() {
    }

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

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }
}
