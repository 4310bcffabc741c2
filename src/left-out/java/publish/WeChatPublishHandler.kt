package publish

import app.export2.PersistedExport
import app.preferences.UserContext

/**
 * The results and errors streams deliver the outcome of the mini program share some time after
 * publish returns.
 */
interface WeChatPublishHandler {

  /**
   * Publish the given media data to Wechat Mini Program
   */
  fun publish(
    userContext: UserContext?,
    feature: String?,
    export: PersistedExport): st.r_2<*>

  /**
   * Results are emitted here asynchronously, separate from the value that publish returns.
   */
  val results: fu.d_2<*>
  val errors: fu.d_2<*>

  /**
   * Check if we can publish to Wechat
   */
  fun isAvailable(): Boolean
}
