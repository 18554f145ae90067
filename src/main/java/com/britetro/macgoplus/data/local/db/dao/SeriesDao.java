/*
 * Room access to live_channels (entity.Channel): every read is ordered by num then stream_id, and
 * each list query has a Single wrapper that defers it until subscription.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Channel;

import io.reactivex.Single;

// Live channels.
@Dao
public abstract class SeriesDao {

    @Query("SELECT * FROM live_channels ORDER BY num, stream_id")
    public abstract List<Channel> loadAllList();

    // The channels marked favourite (the FAVORITE category).
    @Query("SELECT c.* FROM live_channels c INNER JOIN favorites f ON f.stream_id = c.stream_id"
            + " AND f.type = 1 AND f.is_favorite = 1 ORDER BY c.num, c.stream_id")
    public abstract List<Channel> getFavoriteList();

    /**
     * The name is wrapped in % on both sides, so it matches anywhere in the channel name; SQLite
     * LIKE ignores case only for ASCII letters, % or _ in the input act as wildcards, and an empty
     * name matches every row.
     */
    @Query("SELECT * FROM live_channels WHERE name LIKE '%' || :name || '%' ORDER BY num, stream_id")
    public abstract List<Channel> getByNameList(String name);

    @Query("SELECT * FROM live_channels WHERE category_id = :categoryId ORDER BY num, stream_id")
    public abstract List<Channel> getByCategoryList(String categoryId);

    /**
     * REPLACE adds new channels and overwrites those whose key already exists; it never deletes
     * rows missing from the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateAll(List<Channel> channels);

    @Query("DELETE FROM live_channels")
    public abstract void deleteAll();

    public Single<List<Channel>> loadAll() {
        return Single.fromCallable(this::loadAllList);
    }

    /**
     * Returns only favourite channels; loadAll returns every channel.
     */
    public Single<List<Channel>> getAll() {
        return Single.fromCallable(this::getFavoriteList);
    }

    public Single<List<Channel>> getByName(String name) {
        return Single.fromCallable(() -> getByNameList(name));
    }

    public Single<List<Channel>> getByCategory(String categoryId) {
        return Single.fromCallable(() -> getByCategoryList(categoryId));
    }
}
