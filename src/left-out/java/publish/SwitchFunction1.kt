/*
 * Index 0 logs a WeChat mini app share error, 1 wraps bytes in ByteArrayData, 2 tests for
 * ActiveState, and others return a fresh concurrent set.
 */
package publish

import bytes.ByteArrayData
import state.ActiveState
import java.util.concurrent.ConcurrentHashMap

/**
 * Function whose behaviour is selected by [index].
 */
class SwitchFunction1(val index: Int) : (Any?) -> Any? {

  override fun invoke(input: Any?): Any? {
    when (index) {
      0 -> {
        val error = input as Throwable?
        WeChatMiniAppHandler.logger.error(error, "Error sharing to wechat mini app")
        return Unit
      }
      1 -> {
        val bytes = input as ByteArray
        return ByteArrayData(bytes)
      }
      // A null input yields false.
      2 -> return input is ActiveState
      else -> return ConcurrentHashMap.newKeySet<Any>()
    }
  }
}
