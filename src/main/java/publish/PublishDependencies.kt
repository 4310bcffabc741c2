package publish

import android.content.pm.PackageManager
import app.localization.LocalizedStringFormatter
import app.share2.ShareOutcome

/**
 * This holds the dependencies that the share functions need, so they can be built without taking
 * the whole router.
 */
class PublishDependencies(
  val packageManager: PackageManager,
  val strings: LocalizedStringFormatter,
) {
  /**
   * Each instance creates its own relay, so an outcome is seen only by subscribers of this
   * particular instance.
   */
  val resultRelay: io.reactivex.subjects.PublishSubject<ShareOutcome> = io.reactivex.subjects.PublishSubject.create()
}
