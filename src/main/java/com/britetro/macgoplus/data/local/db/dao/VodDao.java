/*
 * Room access to the vod table: bulk save and delete, reads by category, and a favourite flag
 * keyed by series_id set through updateStatus. Each list read has a Single wrapper that defers the
 * query until subscription.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import model.Vod;

import io.reactivex.Single;

// Series items and their favourite flag.
@Dao
public abstract class VodDao {

    @Query("DELETE FROM vod")
    public abstract void deleteAll();

    @Query("SELECT * FROM vod")
    public abstract List<Vod> getAllList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Vod> items);

    /**
     * IGNORE leaves an existing row untouched, so updateStatus never overwrites stored series
     * fields.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertIfMissing(Vod item);

    @Query("UPDATE vod SET is_favorite = :flag WHERE series_id = :id")
    public abstract void setStatus(int flag, String id);

    @Query("SELECT * FROM vod WHERE category_id = :categoryId")
    public abstract List<Vod> getByCategoryList(String categoryId);

    /**
     * True only when the row exists with is_favorite = 1.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM vod WHERE series_id = :id AND is_favorite = 1)")
    public abstract boolean getFlag(String id);

    // Sets the favourite flag, storing the series first when it is not in the table.
    @Transaction
    public void updateStatus(int flag, String id) {
        // A row built with only the id is inserted when none matches, and @Transaction commits it
        // together with the flag update.
        Vod item = new Vod();
        item.id = id;
        insertIfMissing(item);
        setStatus(flag, id);
    }

    public Single<List<Vod>> getAll() {
        return Single.fromCallable(this::getAllList);
    }

    public Single<List<Vod>> getByCategory(String categoryId) {
        return Single.fromCallable(() -> getByCategoryList(categoryId));
    }

    public Single<List<Vod>> loadByCategory(String categoryId) {
        // Runs the same query as getByCategory.
        return Single.fromCallable(() -> getByCategoryList(categoryId));
    }
}
