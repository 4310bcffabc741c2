/*
 * Room-style data access for LocalVideoFile rows over VideoDb_Impl. Writes run synchronously
 * inside a database transaction. When a Sentry span is active, they also run inside a child span
 * that is marked OK only if the transaction commits. Lookups bind their id into a pooled
 * RoomSQLiteQuery and hand it, with this DAO, to a callable wrapped in MaybeFromCallable, so the
 * result comes through the returned Maybe.
 */
package app.localvideo

import com.lorretor.video.db.VideoDb_Impl
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.internal.operators.maybe.MaybeFromCallable

public class LocalVideoDaoImpl(@JvmField val `database`: VideoDb_Impl) : LocalVideoDao() {
  private val insertAdapter: LocalVideoFileInsertAdapter

  private val deleteAdapter: LocalVideoFileDeleteAdapter
  init {
    this.insertAdapter = LocalVideoFileInsertAdapter(database)
    this.deleteAdapter = LocalVideoFileDeleteAdapter(database)
    // Created for its side effects on the database only; the instance is not kept.
    LocalVideoFileUpdateAdapter(database)
  }

  public override fun deleteByLocalId(localVideoFile: LocalVideoFile) {
     // Tracing is optional: with no active span, _span stays null and every span call below is
     // skipped.
     val _spanData: ISpan? = Sentry.getSpan()
     var _span: ISpan? = null
     _span = if (_spanData != null) _spanData.startChild("db.sql.room",
        "com.lorretor.video.dao.LocalVideoFileDao") else null
    // Rejects calls made from inside a suspending transaction before a blocking one is opened.
    this.database.assertNotSuspendingTransaction()
    this.database.beginTransaction()
    try {
      val _stmt: SupportSQLiteStatement = deleteAdapter.acquire()
      try {
        // Only localId is bound, at parameter index 1.
        _stmt.bindString(1, localVideoFile.localId)
        _stmt.executeUpdateDelete()
      } finally {
        // Returns the statement to the adapter even if executing it throws.
        deleteAdapter.release(_stmt)
      }
      // Without this call, endTransaction rolls the delete back. An exception skips this call, so
      // a failure rolls back and the span finishes without an OK status.
      database.setTransactionSuccessful()
      if (_span != null) {
        _span.setStatus(SpanStatus.OK)
      }
    } finally {
      database.endTransaction()
      if (_span != null) {
        _span.finish()
      }
    }
  }

  public override fun insert(localVideoFile: LocalVideoFile) {
     val _spanData: ISpan? = Sentry.getSpan()
     var _span: ISpan? = null
     _span = if (_spanData != null) _spanData.startChild("db.sql.room",
        "com.lorretor.video.dao.LocalVideoFileDao") else null
    this.database.assertNotSuspendingTransaction()
    this.database.beginTransaction()
    try {
      insertAdapter.insert(localVideoFile)
      database.setTransactionSuccessful()
      if (_span != null) {
        _span.setStatus(SpanStatus.OK)
      }
    } finally {
      database.endTransaction()
      if (_span != null) {
        _span.finish()
      }
    }
  }

  public override fun findByRemoteId(remoteId: String): MaybeFromCallable<LocalVideoFile> {
     val _sql: String = "SELECT * FROM localVideoFile WHERE remoteId = ?"
     // Takes a pooled query sized for one bound argument, matching the single placeholder.
     val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
     var _argIndex: Int = 1
    _statement.bindString(_argIndex, remoteId)
    val _statement_: LocalVideoFileLookup = LocalVideoFileLookup(this, _statement)
    return MaybeFromCallable(_statement_)
  }

  public override fun findByLocalId(localId: String): MaybeFromCallable<LocalVideoFile> {
     val _sql: String = "SELECT * FROM localVideoFile WHERE localId = ?"
     val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
     var _argIndex: Int = 1
    _statement.bindString(_argIndex, localId)
    val _statement_: LocalVideoFileQuery = LocalVideoFileQuery(this, _statement)
    return MaybeFromCallable(_statement_)
  }
}
