/*
 * Room access to the downloads table, offering only the removal of every row.
 */
package com.britetro.macgoplus.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface DownloadDao {

    @Query("DELETE FROM downloads")
    void deleteAll();
}
