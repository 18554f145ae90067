/*
 * Room history table row holding only a non-null string key.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "history")
public class History {
    @NonNull @PrimaryKey
    public String id = "";
}
