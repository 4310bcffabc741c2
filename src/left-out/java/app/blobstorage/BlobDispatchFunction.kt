/*
 * Adapts a target function to an RxJava Function, with kind choosing the cast: 0 gives a blob, 1 a
 * MaybeSource, any other value a SingleSource.
 */
package app.blobstorage

import functions.SourceFunction

class BlobDispatchFunction(val target: Any, val kind: Int) : io.reactivex.functions.Function<Any, Any> {
  override fun apply(value: Any): Any {
    when (kind) {
      0 -> return (target as BlobDispatchFunction1).invoke(value) as BlobStorage.Blob
      1 -> return (target as SourceFunction).invoke(value) as io.reactivex.MaybeSource
      else -> return (target as BlobDispatchFunction1).invoke(value) as io.reactivex.SingleSource
    }
  }
}
