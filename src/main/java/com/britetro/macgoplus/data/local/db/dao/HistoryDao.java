/*
 * Room access to the history table, offering only the removal of every row.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface HistoryDao {

    @Query("DELETE FROM history")
    void deleteAll();
}
