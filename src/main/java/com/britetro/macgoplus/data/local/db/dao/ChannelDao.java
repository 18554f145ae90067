/*
 * Room access to the movies table: bulk save and delete, reads by category, and a favourite flag
 * set through updateFlag. Each list read has a Single wrapper that defers the query until
 * subscription.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import model.Channel;

import io.reactivex.Single;

// Movie items and their favourite flag.
@Dao
public abstract class ChannelDao {

    @Query("DELETE FROM movies")
    public abstract void deleteAll();

    @Query("SELECT * FROM movies")
    public abstract List<Channel> getAllList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Channel> items);

    /**
     * IGNORE leaves an existing row untouched, so updateFlag never overwrites stored movie fields.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertIfMissing(Channel item);

    @Query("UPDATE movies SET is_favorite = :flag WHERE stream_id = :id")
    public abstract void setStatus(int flag, String id);

    @Query("SELECT * FROM movies WHERE category_id = :categoryId")
    public abstract List<Channel> getByCategoryList(String categoryId);

    /**
     * True only when the row exists with is_favorite = 1, not merely when it exists.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM movies WHERE stream_id = :id AND is_favorite = 1)")
    public abstract boolean exists(String id);

    // Sets the favourite flag, storing the movie first when it is not in the table.
    @Transaction
    public void updateFlag(int flag, String id) {
        // A row built with only the id is inserted when none matches, so the update has a row to
        // change; @Transaction makes the insert and update commit together or not at all.
        Channel item = new Channel();
        item.id = id;
        insertIfMissing(item);
        setStatus(flag, id);
    }

    public Single<List<Channel>> getAll() {
        return Single.fromCallable(this::getAllList);
    }

    public Single<List<Channel>> getByCategory(String categoryId) {
        return Single.fromCallable(() -> getByCategoryList(categoryId));
    }

    public Single<List<Channel>> loadByCategory(String categoryId) {
        // Runs the same query as getByCategory.
        return Single.fromCallable(() -> getByCategoryList(categoryId));
    }
}
