/*
 * Runs a prepared Room query against the localVideoFile table and turns only the first row into a
 * LocalVideoFile, giving null for an empty result. The database comes from the DAO and the query
 * from the caller. When a Sentry span is active, a child span covers the read.
 */
package app.localvideo;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.concurrent.Callable;


public final class LocalVideoFileQuery implements Callable<LocalVideoFile> {
    public final LocalVideoDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LocalVideoFileQuery(LocalVideoDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room's pool at finalization, so repeated calls can reuse it
        // until the object is collected.
        this.statement.release();
    }

    @Override
    public final LocalVideoFile call() throws Exception {
        // Tracing span around the query, finished once the cursor is closed.
        ISpan span = Sentry.getSpan();
        ISpan child = null;
        if (span != null) {
            child = span.startChild("db.sql.room", "com.lorretor.video.dao.LocalVideoFileDao");
        }
        // Passing false keeps the cursor live rather than copied into memory, and null supplies no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Columns are found by name rather than by position, and an absent column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
            int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int videoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPath");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
            int posterframePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterframePath");
            int durationUsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationUs");
            if (cursor.moveToFirst()) {
                return new LocalVideoFile(cursor.getString(localIdIndex), cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex), cursor.getInt(widthIndex), cursor.getInt(heightIndex), cursor.getString(videoPathIndex), cursor.getString(modifiedDateIndex), cursor.getString(posterframePathIndex), cursor.isNull(durationUsIndex) ? null : cursor.getLong(durationUsIndex));
            }
            return null;
        } finally {
            cursor.close();
            if (child != null) {
                child.finish();
            }
        }
    }
}
