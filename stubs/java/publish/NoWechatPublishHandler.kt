// Stand-in: the WeChat open SDK is not served by any registry (see app.share2.NoWechatWrapper), so publishing to a
// WeChat mini program has no WeChat behind it.
package publish

import app.export2.PersistedExport
import app.preferences.UserContext
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

/** No WeChat on this device: it is never available and a publish fails. */
class NoWechatPublishHandler : WeChatPublishHandler {
  override val results: PublishSubject<*> = PublishSubject.create<Any>()
  override val errors: PublishSubject<*> = PublishSubject.create<Throwable>()
  override fun publish(userContext: UserContext?, feature: String?, export: PersistedExport): Completable =
      Completable.error(UnsupportedOperationException("WeChat is not available"))
  override fun isAvailable() = false
}
