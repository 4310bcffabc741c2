/*
 * Room insertion adapter that writes a LocalVideoFile into the localVideoFile table, binding its
 * eight fields to the statement's placeholders in column order.
 */
package app.localvideo;

import androidx.annotation.NonNull;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocalVideoFileInsertAdapter extends EntityInsertionAdapter<Object> {
    public LocalVideoFileInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `localVideoFile` (`localId`,`remoteId`,`width`,`height`,`videoPath`,`modifiedDate`,`posterframePath`,`durationUs`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object obj) {
        // The generic type is Object, so an argument of any other type throws ClassCastException
        // here.
        LocalVideoFile localVideoFile = (LocalVideoFile) obj;
        statement.bindString(1, localVideoFile.localId);
        String str = localVideoFile.remoteId;
        // Only remoteId and durationUs get a null check and bind SQL NULL; the other text fields
        // go to bindString without one.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        statement.bindLong(3, localVideoFile.width);
        statement.bindLong(4, localVideoFile.height);
        statement.bindString(5, localVideoFile.videoPath);
        statement.bindString(6, localVideoFile.modifiedDate);
        statement.bindString(7, localVideoFile.posterframePath);
        Long l = localVideoFile.durationUs;
        if (l == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, l);
        }
    }
}
