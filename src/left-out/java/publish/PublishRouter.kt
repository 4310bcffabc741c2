package publish

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import dispatchers.DispatchersProvider
import app.export2.PersistedExport
import app.localization.LocalizedStringFormatter
import app.preferences.UserContext
import app.share2.ShareOutcome

/**
 * Handles publishing a persisted export to the required publish target using the
 * respective publish handlers.
 */
class PublishRouter(
  val wechatPublishTargetHandler: WeChatPublishHandler,
  val douyinPublishTargetHandler: DouyinPublishHandler,
  val miviliaPublishTargetHandler: MiviLiaPublishHandler,
  val emailPublishTargetHandler: EmailPublishHandler,
  val packageManager: PackageManager,
  val strings: LocalizedStringFormatter,
  val saveToGalleryHelper: ExportSaver,
  val dispatchers: DispatchersProvider,
) {

  // Emits the result of the user having shared something we requested to be shared.
  val resultRelay: io.reactivex.subjects.PublishSubject<ShareOutcome> = io.reactivex.subjects.PublishSubject.create()

  /**
   * One branch per target keeps the mapping from target to handler visible in a single place,
   * which is why the method is allowed to run long.
   */
  @Suppress("LongMethod")
  fun publish(
    activity: AppCompatActivity,
    userContext: UserContext?,
    feature: String?,
    specializedPublishTarget: PublishTarget,
    persistedExport: PersistedExport,
  ): io.reactivex.Completable {
    // The when is exhaustive over PublishTarget, so adding a new target fails to compile until it
    // is given a branch here.
    return when (specializedPublishTarget) {
      PublishTarget.InstagramStory -> {
        qt.h_2(
          vt.k_2(
            vt.p_2(InstagramStoryMediaCallable(persistedExport)),
            MapperAdapter(InstagramStoryShareFunction(this, persistedExport, feature), 0)
          )
        )
      }
      // The email handler already returns its own async result, and this wraps it so that every
      // branch returns the same type.
      PublishTarget.Email -> {
        qt.h_2(emailPublishTargetHandler.publish(persistedExport, feature))
      }
      PublishTarget.Douyin -> {
        // The Douyin and Mivilia handler calls run on the IO dispatcher, because these are
        // blocking calls into the respective share handlers.
        kv.g_2.a(dispatchers.io()) {
          douyinPublishTargetHandler.publish(activity, userContext, feature, persistedExport)
        }
      }
      PublishTarget.Mivilia -> {
        kv.g_2.a(dispatchers.io()) {
          // For Mivilia, the Boolean returned by canPublish is the outcome of the share call
          // itself, not a check made before sharing.
          miviliaPublishTargetHandler.canPublish(persistedExport)
        }
      }
      PublishTarget.Wechat -> {
        // WeChat is the only branch that returns the handler's result as it is, with no wrapping.
        wechatPublishTargetHandler.publish(
          userContext = userContext,
          feature = feature,
          export = persistedExport
        )
      }
      // File2 only saves the export to the gallery and does not open any share UI.
      PublishTarget.File2 -> {
        qt.h_2(saveToGalleryHelper.ensureSavedToGallery(persistedExport))
      }
      PublishTarget.NativeSharesheet -> {
        // This will save it to device's Photos and then show the native share sheet
        vt.n_2(
          saveToGalleryHelper.ensureSavedToGallery(persistedExport),
          CompletableMapperAdapter(NativeShareSheetFunction(this, feature))
        )
      }
      PublishTarget.FacebookStory -> {
        qt.g_2(FacebookStoriesShareCallable(this, persistedExport, feature))
      }
      // LinkedIn runs as a runnable, so this branch completes without producing a value.
      PublishTarget.LinkedIn -> qt.f_2(LinkedInShareRunnable(this, persistedExport, feature))
    }
  }
}
