/*
 * Kind 0 returns a Continuation2's items; any other kind ignores its argument and returns a
 * DEFAULT-status RequestResult.
 */
package app.camera

import common.model.Continuation2
import app.requests.RequestResult
import app.requests.RequestStatus

class ExtractorFunction(private val kind: Int) : ((Any?) -> Any) {
  override fun invoke(arg: Any?): Any = when (kind) {
    0 -> (arg as Continuation2).let { mediaChoose -> val items = mediaChoose.items; items }
    else -> RequestResult.Factory.create(RequestStatus.DEFAULT)
  }
}
