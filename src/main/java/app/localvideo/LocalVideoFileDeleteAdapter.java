/*
 * Room shared statement that deletes the localVideoFile row whose localId equals the one bound
 * parameter; if no row matches, the table stays unchanged.
 */
package app.localvideo;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalVideoFileDeleteAdapter extends SharedSQLiteStatement {
    public LocalVideoFileDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `localVideoFile` WHERE `localId` = ?";
    }
}
