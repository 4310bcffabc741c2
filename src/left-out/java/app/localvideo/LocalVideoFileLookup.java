package app.localvideo;

import android.database.Cursor;

import io.sentry.b1_2;
import io.sentry.Sentry;

import java.util.concurrent.Callable;

import v1.m_2;

/**
 * Returns the first matching row as a LocalVideoFile, or null when the cursor is empty; the code
 * is the same as LocalVideoFileQuery.
 */
public final class LocalVideoFileLookup implements Callable {
    public final LocalVideoDaoImpl dao;
    public final m_2 statement;

    public LocalVideoFileLookup(LocalVideoDaoImpl dao, m_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The statement is released only when the object is garbage-collected, not after call.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        // Tracing span around the query, finished once the cursor is closed.
        b1_2 span = Sentry.getSpan();
        // With no active span, the query runs without tracing.
        b1_2 child = null;
        if (span != null) {
            child = span.G("db.sql.room", "com.lorretor.video.dao.LocalVideoFileDao");
        }
        Cursor cursor = x1.b_2.b(this.dao.database, this.statement);
        try {
            int localIdIndex = x1.a_2.a(cursor, "localId");
            int remoteIdIndex = x1.a_2.a(cursor, "remoteId");
            int widthIndex = x1.a_2.a(cursor, "width");
            int heightIndex = x1.a_2.a(cursor, "height");
            int videoPathIndex = x1.a_2.a(cursor, "videoPath");
            int modifiedDateIndex = x1.a_2.a(cursor, "modifiedDate");
            int posterframePathIndex = x1.a_2.a(cursor, "posterframePath");
            int durationUsIndex = x1.a_2.a(cursor, "durationUs");
            // Only the first row is read and any further rows are ignored. remoteId and durationUs
            // keep SQL NULL as null.
            if (cursor.moveToFirst()) {
                LocalVideoFile localVideoFile = new LocalVideoFile(cursor.getString(localIdIndex), cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex), cursor.getInt(widthIndex), cursor.getInt(heightIndex), cursor.getString(videoPathIndex), cursor.getString(modifiedDateIndex), cursor.getString(posterframePathIndex), cursor.isNull(durationUsIndex) ? null : cursor.getLong(durationUsIndex));
                return localVideoFile;
            }
            return null;
        } finally {
            // The cursor is closed before the span is finished, on both return paths and on
            // exceptions.
            cursor.close();
            if (child != null) {
                child.u();
            }
        }
    }
}
