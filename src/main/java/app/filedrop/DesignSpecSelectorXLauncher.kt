package app.filedrop

import android.content.Context
import app.analytics3.AnalyticsClient
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import com.lorretor.common.ui.R
import navigation.DeepLinkNavigator
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxSingle
import scheduling.Schedulers

class DesignSpecSelectorXLauncher(
    val schedulers: Schedulers,
    val activityRouter: DeepLinkNavigator,
    val strings: LocalizedStringFormatter,
    val analyticsClient: AnalyticsClient,
    val mediaKeyResolver: MediaKeyResolver,
) {

  companion object {
    val LOG = TagLogTree(DesignSpecSelectorXLauncher::class.java.simpleName)
  }

  /**
   * Puts the shared media into the cross-page media storage, then reports the results on the main
   * thread: the design-spec selector page with the imported media, or home with the failure.
   * Written from its caller (ShareFileResultHandler).
   */
  fun uploadAndImportToCanva(
      context: Context,
      typedUris: List<TypedUri>,
      correlationId: String,
      startTime: Long,
  ): Completable =
      rxSingle(mediaKeyResolver.dispatchersProvider.io()) { launch(this@DesignSpecSelectorXLauncher, typedUris) }
          .observeOn(schedulers.mainThread())
          .flatMapCompletable(ShareResultsHandler(this, context, typedUris, correlationId, startTime)::invoke)

  fun unsupportedFormatMessage(): String {
    val photoFormats = mediaKeyResolver.photoFormats
    val videoFormats = mediaKeyResolver.videoFormats

    // The label drops "videos" when no video formats are accepted.
    val mediaOnly =
        if (videoFormats.isEmpty())
            strings.formatString(R.string.images)
        else strings.formatString(R.string.images_and_videos)
    val formats = photoFormats + videoFormats

    // every format except the last one, separated by commas
    val formattedFormatList =
        formats.toList().dropLast(1).joinToString(separator = ", ", transform = { it.extension })
    // last() throws if both format sets are empty.
    val lastExtension = formats.last().extension

    return strings.formatString(
        R.string.files_import_unsupported_format_failure,
        mediaOnly,
        formattedFormatList,
        lastExtension,
    )
  }
}
