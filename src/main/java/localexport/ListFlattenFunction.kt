package localexport

import app.video.render.VideoRenderEvent

/**
 * Shared function object; [caseIndex] selects which cast [invoke] applies.
 */
class ListFlattenFunction(val caseIndex: Int) : Function1<Any?, Any?> {

  /**
   * Case 0 only checks that the value is a List; any other case requires a render-complete event
   * and throws on other render events.
   */
  override fun invoke(it: Any?): Any {
    when (caseIndex) {
      0 -> return (it as List<*>)
      else -> return (it as VideoRenderEvent) as VideoRenderEvent.VideoRenderComplete
    }
  }
}
