/*
 * Room access to favourite and lock records keyed by stream id and type. The same record carries
 * both is_favorite and is_locked, so it is kept while either flag matters.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.Favorite;

import io.reactivex.Single;

// Favourite and lock records (type 1 = live channel, 2 = live category).
@Dao
public abstract class FavoriteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Favorite favorite);

    @Delete
    public abstract void delete(Favorite favorite);

    /**
     * Ignores both flags and reports only whether a record exists.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE stream_id = :id AND type = :type)")
    public abstract boolean contains(String id, int type);

    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE stream_id = :id AND type = :type AND is_favorite = 1)")
    public abstract boolean isEnabled(String id, int type);

    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE stream_id = :id AND type = :type AND is_locked = 1)")
    public abstract boolean isHidden(String id, int type);

    /**
     * Returns null when no record matches.
     */
    @Query("SELECT * FROM favorites WHERE stream_id = :id AND type = :type LIMIT 1")
    public abstract Favorite find(String id, int type);

    /**
     * When find returns null, RxJava 2 fromCallable signals a NullPointerException, so a missing
     * record arrives through onError.
     */
    public Single<Favorite> observe(String id, int type) {
        return Single.fromCallable(() -> find(id, type));
    }
}
