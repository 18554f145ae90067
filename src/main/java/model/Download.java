/*
 * Room table row with only a non-null string key and no other columns.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "downloads")
public class Download {
    @NonNull @PrimaryKey
    public String id = "";
}
