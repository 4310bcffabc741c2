package video.pipeline

import android.content.Context
import io.reactivex.Single
import scheduling.Schedulers

/**
 * Constructor properties are assigned before cache is built, so the reader already sees resourceId
 * and context.
 */
class CachedRawResource(
                                val resourceId: Int, val context: Context,
                                schedulers: Schedulers) {
  // Reads the raw resource once on the io scheduler and keeps the result.
  val cache: Single<ByteArray> = Single.fromCallable(RawResourceReader(this)).subscribeOn(schedulers.io()).cache()

}
