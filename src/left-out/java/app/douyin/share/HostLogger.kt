/*
 * Routes SDK log calls into the app's tagged logger at the matching level, and writes nothing when
 * enabled is false.
 */
package app.douyin.share

import app.logging.TagLogTree
import app.utils.PathUtils
import com.bytedance.sdk.open.aweme.core.OpenLogService

class HostLogger(val enabled: Boolean) :OpenLogService{

  companion object {
    val logger = TagLogTree(HostLogger::class.java.simpleName)

  }

  /**
   * The tag, a ": " separator and the message go to PathUtils.join to form one line; the other
   * three levels do the same.
   */
  override fun d(tag: String?, message: String?) {
    if (enabled) logger.debug(PathUtils.join(tag, ": ", message))
  }

  override fun w(tag: String?, message: String?) {
    if (enabled) logger.warn(PathUtils.join(tag, ": ", message))
  }

  override fun i(tag: String?, message: String?) {
    if (enabled) logger.info(PathUtils.join(tag, ": ", message))
  }

  override fun e(tag: String?, message: String?) {
    if (enabled) logger.error(PathUtils.join(tag, ": ", message))
  }
}
