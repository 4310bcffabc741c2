package publish

import android.content.pm.PackageManager
import app.localization.LocalizedStringFormatter
import share.ShareIntentProviderWithTracking

/**
 * This holds the dependencies that the share functions need, so they can be built without taking
 * the whole router.
 */
class PublishDependencies(
  val packageManager: PackageManager,
  val strings: LocalizedStringFormatter,
) {
  /**
   * Each instance creates its own relay, so a share request is seen only by subscribers of this
   * particular instance.
   */
  val resultRelay: io.reactivex.subjects.PublishSubject<ShareIntentProviderWithTracking> =
    io.reactivex.subjects.PublishSubject.create()
}
