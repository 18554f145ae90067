package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

// Favourite / lock record of a live channel (type 1) or a live category (type 2).
@Entity(tableName = "favorites", indices = {@Index(value = {"stream_id", "type"}, unique = true)})
public class Favorite {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "stream_id")
    private String streamId;

    @ColumnInfo(name = "is_favorite")
    private boolean favorite;

    @ColumnInfo(name = "is_locked")
    private boolean locked;

    @ColumnInfo(name = "type")
    private int type;

    public Favorite(String streamId, int id, boolean favorite, boolean locked, int type) {
        this.streamId = streamId;
        this.id = id;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
