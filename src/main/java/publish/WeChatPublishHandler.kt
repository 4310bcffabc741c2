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
    export: PersistedExport): io.reactivex.Completable

  /**
   * Results are emitted here asynchronously, separate from the value that publish returns.
   */
  val results: io.reactivex.subjects.PublishSubject<*>
  val errors: io.reactivex.subjects.PublishSubject<*>

  /**
   * Check if we can publish to Wechat
   */
  fun isAvailable(): Boolean
}
