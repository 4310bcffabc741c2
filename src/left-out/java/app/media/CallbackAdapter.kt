/*
 * Adapts a single `target` to several callback interfaces: Rx-style mapping, filtering and emitter
 * subscription, a Sentry scope callback, and a supplier `d`. `kind` chooses the branch inside
 * `apply` and `test`. Every method casts `target` to the type it expects, so a target that does
 * not match the method being called throws `ClassCastException`. No state is kept besides the two
 * constructor fields.
 */
package app.media

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto

import io.sentry.ScopeCallback
import io.sentry.r5_2
import io.sentry.IScope

import java.io.File
import java.io.IOException
import java.util.Date

import operators.CreateOperator
import permissions.PermissionsNotGrantedException
import reactive.Filter
import reactive.Mapper
import streams.EmitterSource
import telemetry.TraceStatus
import telemetry.trace.TraceSpan
import tracing.TraceTimestamp
import tracing.recordStatus

/**
 * Callback adapter acting on [target]; [kind] selects the behaviour of [apply] and [test].
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
  Mapper<Any?, Any?>, Filter<Any?>, EmitterSource, ScopeCallback, io.sentry.util.j_2.a_2<Any?> {

  override fun subscribe(emitter: CreateOperator.Emitter) {
    @Suppress("UNCHECKED_CAST")
    (target as (Any?) -> Any?)(emitter)
  }

  override fun apply(input: Any?): Any? =
    when (kind) {
      0 -> {
        // Kind 0 expects a nullable `TraceSpan` target and a `Throwable` input. A null span skips
        // the event, attribute and status steps but still returns the error. For example,
        // `IOException("disk")` records `UNKNOWN` and yields an error with message "disk", while a
        // `PermissionsNotGrantedException` records `CLIENT_ERROR` with a fixed message.
        val span = target as TraceSpan?
        val error = input as Throwable
        if (span != null) {
          span.addEvent("error", TraceTimestamp(span.currentTime()), null)
        }
        if (span != null) {
          span.setAttribute("error_type", error.javaClass.simpleName)
        }
        if (error is PermissionsNotGrantedException) {
          span?.recordStatus(TraceStatus.CLIENT_ERROR)
          LocalMediaBrowserProto.GetLocalFoldersResponse.GetLocalFoldersError.invoke("Permissions not granted")
        } else {
          span?.recordStatus(TraceStatus.UNKNOWN)
          LocalMediaBrowserProto.GetLocalFoldersResponse.GetLocalFoldersError.invoke(error.message)
        }
      }
      5 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?)(input)
      }
      else -> (target as LocalVideoHandler).invoke(input)
    }

  override fun run(scope: IScope) {
    val startTime = (target as io.sentry.android.core.z0_2).a
    // The start time is set only while it is still zero, so the first value written stays and
    // later calls change nothing.
    if (startTime.get() == 0L) {
      val session = scope.I()
      if (session != null) {
        val started = session.a
        // The cloned start date is null-checked before its time is read, so a session with no
        // start date leaves the value at zero.
        if ((started?.clone() as Date?) != null) {
          startTime.set((started?.clone() as Date?)!!.time)
        }
      }
    }
  }

  override fun d(): Any? {
    val observer = target as io.sentry.cache.q_2
    val options = observer.a
    val cacheDir = io.sentry.cache.d_2.b(options, ".scope-cache")
    // With no cache directory this logs at INFO and returns a new `a_2` without touching the disk.
    if (cacheDir == null) {
      options.logger.c(r5_2.INFO, "Cache dir is not set, cannot store in scope cache")
      return io.sentry.cache.tape.a_2<Any?>()
    }
    val file = File(cacheDir, "breadcrumbs.json")
    val queueFile: io.sentry.cache.tape.d_2 =
      try {
        val maxBreadcrumbs = options.maxBreadcrumbs
        val randomAccessFile = io.sentry.cache.tape.d_2.B(file)
        // If construction fails, the opened random access file is closed before rethrowing so the
        // handle does not leak.
        try {
          io.sentry.cache.tape.d_2(file, randomAccessFile, maxBreadcrumbs)
        } catch (e: Throwable) {
          randomAccessFile.close()
          throw e
        }
      } catch (e: IOException) {
        // the existing file could not be opened, so start over with a fresh one
        try {
          // On `IOException` the file is deleted and opening is retried once. A second
          // `IOException` is logged at ERROR and returns `a_2`, while any other throwable escapes
          // `d`.
          file.delete()
          val maxBreadcrumbs = options.maxBreadcrumbs
          val randomAccessFile = io.sentry.cache.tape.d_2.B(file)
          try {
            io.sentry.cache.tape.d_2(file, randomAccessFile, maxBreadcrumbs)
          } catch (e1: Throwable) {
            randomAccessFile.close()
            throw e1
          }
        } catch (e1: IOException) {
          options.logger.b(r5_2.ERROR, "Failed to create breadcrumbs queue", e1)
          return io.sentry.cache.tape.a_2<Any?>()
        }
      }
    return io.sentry.cache.tape.b_2(queueFile, io.sentry.cache.p_2(observer))
  }

  override fun test(input: Any?): Boolean =
    when (kind) {
      1 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?)(input) as Boolean
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?)(input)
        // The function's result is discarded, so every input passes this filter.
        true
      }
    }
}
