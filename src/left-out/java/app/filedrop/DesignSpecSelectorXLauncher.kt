package app.filedrop

import app.analytics3.AnalyticsClient
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import com.lorretor.common.ui.R
import navigation.DeepLinkNavigator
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
