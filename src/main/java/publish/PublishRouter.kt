package publish

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import dispatchers.DispatchersProvider
import app.export2.PersistedExport
import app.localization.LocalizedStringFormatter
import app.preferences.UserContext
import app.share2.ShareOutcome
import app.media4.ShareIntentLauncher
import com.lorretor.crossplatform.ui.R
import binding.ViewBinder
import com.lorretor.document.dto.DocumentBaseProto
import common.model.ShareIntentRequest
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import share.ShareIntentProviderWithTracking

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

  /** The share sheets this router asks for: the service opens each on its screen. */
  val shareSubject: io.reactivex.subjects.PublishSubject<ShareIntentProviderWithTracking> =
    io.reactivex.subjects.PublishSubject.create()

  /** Asks for a share sheet of the export's media with the intent made for the screen's activity. */
  private fun share(export: PersistedExport, documentId: String?, intent: (android.app.Activity) -> android.content.Intent) =
    Completable.fromAction {
      shareSubject.onNext(ViewBinder.bind(ShareIntentRequest(export.uris, export.type.mimeType, intent), documentId,
        DocumentBaseProto.Schema.WEB_2.value))
    }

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
  ): Completable {
    // The when is exhaustive over PublishTarget, so adding a new target fails to compile until it
    // is given a branch here.
    return when (specializedPublishTarget) {
      PublishTarget.InstagramStory -> {
        io.reactivex.Single.fromCallable(InstagramStoryIntentCallable(persistedExport))
          .map(FacebookShareFunction(this, persistedExport, feature)::invoke)
          .ignoreElement()
      }
      // The email handler already returns its own async result, and this wraps it so that every
      // branch returns the same type.
      PublishTarget.Email -> {
        emailPublishTargetHandler.publish(persistedExport, feature)
      }
      PublishTarget.Douyin -> {
        // The Douyin and Mivilia handler calls run on the IO dispatcher, because these are
        // blocking calls into the respective share handlers.
        rxCompletable(dispatchers.io()) {
          douyinPublishTargetHandler.publish(activity, userContext, feature, persistedExport)
        }
      }
      PublishTarget.Mivilia -> {
        rxCompletable(dispatchers.io()) {
          // For Mivilia, the Boolean returned by canPublish is the outcome of the share call
          // itself, not a check made before sharing.
          check(miviliaPublishTargetHandler.canPublish(persistedExport) == true) { "Failed to publish to Mivilia" }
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
      // File only saves the export to the gallery and does not open any share UI.
      PublishTarget.File -> {
        saveToGalleryHelper.ensureSavedToGallery(persistedExport).ignoreElement()
      }
      PublishTarget.NativeSharesheet -> {
        // This will save it to device's Photos and then show the native share sheet
        saveToGalleryHelper.ensureSavedToGallery(persistedExport).flatMapCompletable { saved ->
          share(saved, feature) { activity ->
            ShareIntentLauncher.createShareIntent(activity, saved.type.mimeType, saved.uris,
              strings.formatString(R.string.collaborate_share_link_message_subject), null, null)
          }
        }
      }
      PublishTarget.FacebookStory -> {
        Completable.fromCallable(FacebookStoriesShareCallable(this, persistedExport, feature))
      }
      // LinkedIn runs as a runnable, so this branch completes without producing a value.
      PublishTarget.LinkedIn -> Completable.fromAction(LinkedInShareRunnable(this, persistedExport, feature))
      // Share targets go through their installed app's endpoints, not through this router.
      is ShareTarget -> Completable.error(IllegalArgumentException("$specializedPublishTarget is not routed here"))
    }
  }
}
