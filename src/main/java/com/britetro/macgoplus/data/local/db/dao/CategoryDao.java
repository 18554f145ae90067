/*
 * Stores live categories and reads them back with a computed locked column, with a Single wrapper
 * for callers that subscribe on a background thread.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Category;

import io.reactivex.Single;

// Live categories, in the order they were saved; the lock comes from the favorites table (type 2).
@Dao
public abstract class CategoryDao {

    /**
     * REPLACE overwrites a row whose key conflicts, so saving the same categories again updates
     * them instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Category> categories);

    @Query("DELETE FROM categories")
    public abstract void deleteAll();

    /**
     * Ordering by position then rowid keeps insertion order among categories with equal position.
     */
    @Query("SELECT category_id, category_name, position, icon, parent_id, type, adult,"
            + " EXISTS(SELECT 1 FROM favorites f WHERE f.stream_id = categories.category_id AND f.type = 2"
            + " AND f.is_locked = 1) AS locked FROM categories ORDER BY position, rowid")
    public abstract List<Category> getAllList();

    /**
     * fromCallable runs the query only on subscription, on the subscriber's scheduler, which keeps
     * Room queries off the main thread.
     */
    public Single<List<Category>> getAll() {
        return Single.fromCallable(this::getAllList);
    }
}
