package video.pipeline

import android.content.Context
import app.rx2.Schedulers
import vt.a_2
import vt.p_2

/**
 * Constructor properties are assigned before cache is built, so the reader already sees resourceId
 * and context.
 */
class CachedRawResource(
                                val resourceId: Int, val context: Context,
                                schedulers: Schedulers) {
  // Reads the raw resource once on the io scheduler and keeps the result.
  val cache: a_2<ByteArray> = a_2(p_2(RawResourceReader(this)).j(schedulers.ioScheduler))

}
