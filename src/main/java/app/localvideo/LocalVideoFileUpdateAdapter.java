/*
 * Room shared statement that rewrites all eight columns of the localVideoFile row matched by
 * localId; OR ABORT makes a constraint violation fail the statement and undo its changes.
 */
package app.localvideo;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalVideoFileUpdateAdapter extends SharedSQLiteStatement {
    public LocalVideoFileUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // The ninth placeholder is the current localId in the WHERE clause, separate from the
        // first, which sets the new value.
        return "UPDATE OR ABORT `localVideoFile` SET `localId` = ?,`remoteId` = ?,`width` = ?,`height` = ?,`videoPath` = ?,`modifiedDate` = ?,`posterframePath` = ?,`durationUs` = ? WHERE `localId` = ?";
    }
}
