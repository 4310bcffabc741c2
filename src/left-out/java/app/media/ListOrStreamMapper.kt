/*
 * Maps by kind: kind 0 turns a list into an Observable of its items, and any other kind reads all
 * bytes of an InputStream.
 */
package app.media

import io.reactivex.rxjava3.core.Observable
import java.io.InputStream
import streams.StreamUtils

class ListOrStreamMapper(val kind: Int) : Function1<Any, Any> {
  override fun invoke(obj: Any): Any = when (kind) {
    0 -> Observable.fromIterable(obj as List<*>)
    else -> StreamUtils.readBytes(obj as InputStream)
  }
}
