/*
 * Room row holding the favourite and lock flags of one id together, so both change in one update.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

// Favourite / lock record of a live channel (type 1) or category (type 2).
@Entity(tableName = "favorites", indices = {@Index(value = {"stream_id", "type"}, unique = true)})
public class Favorite {
    // Passing 0 lets Room assign the key on insert. The unique index on stream_id and type allows
    // one record per id and kind, so the same id can hold one channel record and one category
    // record.
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "stream_id")
    public String streamId;
    @ColumnInfo(name = "is_favorite")
    public boolean favorite;
    @ColumnInfo(name = "is_locked")
    public boolean locked;
    public int type;

    public Favorite(String streamId, int id, boolean favorite, boolean locked, int type) {
        this.streamId = streamId;
        this.id = id;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
