package publish

import android.content.pm.PackageManager
import app.export2.PersistedExport
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.media4.ImageDecoding
import app.media4.isPackageEnabled
import app.media4.toJpegBytes
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.share2.ShareOutcome
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxMaybe
import app.preferences.UserContext
import scheduling.Schedulers
import app.share2.WechatWrapper
import com.lorretor.export.persistance.ExportPersister
import dispatchers.DispatchersProvider
import io.reactivex.subjects.PublishSubject
import share.DesignSharedInfoWithPackageName
import share.ShareIntentProviderWithTracking

/**
 * Publishes exports to WeChat and reports shared targets through results and failures through
 * errors.
 */
class PublishTargetService constructor(
  val installedPublishTargetHandler: PublishDependencies,
  val exportPersister: ExportPersister,
  val packageManager: PackageManager,
  val strings: LocalizedStringFormatter,
  val weChatWrapper: WechatWrapper,
  val bitmapHelper: ImageDecoding,
  val schedulers: Schedulers,
  val dispatchers: DispatchersProvider,
) : WeChatPublishHandler {

  companion object {
    val logTag = TagLogTree(WeChatPublishHandler::class.java.simpleName)
    private const val THUMBNAIL_SIDE = 150
  }

  /**
   * Receives each successful WeChat share; publish emits into it via WeChatShareFunction.
   */
  val targetSubject: PublishSubject<DesignSharedInfoWithPackageName> = PublishSubject.create()

  override val results: PublishSubject<DesignSharedInfoWithPackageName> get() = targetSubject

  /**
   * Errors come from the handler's relay, not from this service's own subject.
   */
  override val errors: PublishSubject<ShareIntentProviderWithTracking> get() = installedPublishTargetHandler.resultRelay

  override fun publish(
    userContext: UserContext?,
    text: String?,
    persistedExport: PersistedExport,
  ): Completable {
    val userId = userContext?.id

    // Only shares to WeChat when both a text and a user id are present
    val shareToWechat: Maybe<ShareOutcome> =
      if (text != null && userId != null) {
        // The WeChat export runs as a coroutine on the IO dispatcher, then continues on the IO
        // scheduler.
        rxMaybe(dispatchers.io()) { ShareToWechatCoroutine(this@PublishTargetService, persistedExport).invoke(this) as ByteArray }
          .observeOn(schedulers.io())
          // the image and its thumbnail, which WeChat shows in the chat
          .map { image -> image to thumbnail(image) }
          .flatMap { (image, thumb) -> rxMaybe(dispatchers.io()) { weChatWrapper.sendAuthRequest(text, image, thumb) as ShareOutcome } }
          .doOnSuccess { if (it == ShareOutcome.ShareSuccess) WeChatShareFunction(this, text, persistedExport).invoke(Unit) }
          .filter { it != ShareOutcome.ShareFailure }
      } else {
        // Without text or user id the WeChat step is an already finished source, so publishing
        // goes straight to the fallback.
        Maybe.empty()
      }

    // Errors from the WeChat step are logged here, and publishing goes on to the fallback.
    val completed = shareToWechat.doOnError { logTag.logError(it, "WeChat share failed") }.onErrorComplete()

    // The endpoint publish is deferred and starts only after the WeChat step ends with no answer.
    val fallback = Completable.defer(
      EndpointPublishCallable(ShareTarget.Wechat.instance, installedPublishTargetHandler, text, persistedExport))
    return completed.switchIfEmpty(fallback.toMaybe()).ignoreElement()
  }

  /** The export's image scaled into a small JPEG thumbnail (WeChat drops larger ones). */
  private fun thumbnail(image: ByteArray): ByteArray {
    val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size) ?: return ByteArray(0)
    val scale = THUMBNAIL_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
    return if (scale >= 1f) bitmap.toJpegBytes() else Bitmap.createScaledBitmap(bitmap,
      maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true).toJpegBytes()
  }

  /**
   * Availability depends only on whether the WeChat package is installed.
   */
  override fun isAvailable(): Boolean =
    packageManager.isPackageEnabled(ShareTarget.Wechat.instance.endpoint.packageName)
}
