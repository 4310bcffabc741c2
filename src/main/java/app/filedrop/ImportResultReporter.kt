/*
 * Decides where the user lands after shared media has been resolved, by comparing the number of
 * Success results with the total. A lone failed result opens the named page with no messages and a
 * toast. When every result failed, the named page opens either with an error and a format modal or
 * with a toast. Partial or full success opens the list page with only the successful URIs, and
 * full success also sends an analytics event.
 */
package app.filedrop

import android.content.Context
import android.widget.Toast
import com.lorretor.analytics.protos.events.mobile.ShareMediaToCanvaFeatureEventAnalyticsProto
import com.lorretor.common.util.UnsupportedFileTypeException
import com.lorretor.common.ui.R
import io.reactivex.functions.Action
import java.io.FileNotFoundException

class ImportResultReporter(
    private val launcher: DesignSpecSelectorXLauncher,
    private val context: Context,
    private val typedUris: List<TypedUri>,
    private val source: String,
    private val startTimeMillis: Long,
    private val results: List<MediaKeyResolver.Result>?,
) : Action {

  override fun run() {
    // results must be set before run is called, otherwise the !! throws a NullPointerException and
    // the Action fails.
    val results = this.results!!
    val successfulImports = results.filterIsInstance<MediaKeyResolver.Result.Success>()
    val failedImports = results.filterIsInstance<MediaKeyResolver.Result.Failure>()
    // One result and no success: a FileNotFoundException gives the access-blocked text, and any
    // other error gives the generic text. A lone Success fails this test and goes to the last
    // branch, because 1 equals results.size.
    if (successfulImports.isEmpty() && results.size == 1) {
      launcher.activityRouter.openNamedPage(context, null, null)
      val message = when {
        failedImports.any { it.error is FileNotFoundException } ->
          launcher.strings.formatString(R.string.media_access_blocked)
        else -> launcher.strings.formatString(R.string.files_import_generic_failure)
      }
      Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    } else if (successfulImports.isEmpty()) {
      // every selected media failed
      if (failedImports.any { it.error is UnsupportedFileTypeException }) {
        // An unsupported type puts the generic text in as the error and the list of accepted
        // formats in the modal, with no toast.
        launcher.activityRouter.openNamedPage(
            context,
            /* importErrorMessage = */
                launcher.strings.formatString(
                    R.string.files_import_generic_failure,
                ),
            /* modalMessage = */ launcher.unsupportedFormatMessage())
      } else {
        // An empty results list also lands here, because there is no Failure to match.
        launcher.activityRouter.openNamedPage(context, null, null)
        Toast.makeText(
                context,
                launcher.strings.formatString(R.string.files_import_generic_failure),
                Toast.LENGTH_LONG,
            )
            .show()
      }
    } else if (successfulImports.size < results.size) {
      // some imports fail
      if (failedImports.any { it.error is UnsupportedFileTypeException }) {
        // Partial success, for example 2 of 3: only the 2 successful URIs are passed on, with a
        // warning and the format modal when any failure was an unsupported type.
        launcher.activityRouter.openPageWithList(
            context,
            /* importWarningMessage = */ launcher.strings.formatString(R.string.files_import_generic_partial_failure),
            /* successfullyImportedUrisForEditing = */ ArrayList(successfulImports.map { it.uri }),
            /* modalMessage = */ launcher.unsupportedFormatMessage(),
        )
      } else {
        // When no failure was an unsupported type, the page opens without messages and the
        // partial-failure text is shown as a toast after it.
        launcher.activityRouter.openPageWithList(
            context,
            /* importWarningMessage = */ null,
            /* successfullyImportedUrisForEditing = */ ArrayList(successfulImports.map { it.uri }),
            /* modalMessage = */ null,
        )
        Toast.makeText(
                context,
                launcher.strings.formatString(
                    R.string.files_import_generic_partial_failure,
                ),
                Toast.LENGTH_LONG,
            )
            .show()
      }
    } else {
      // all imports succeeds
      launcher.activityRouter.openPageWithList(
          context,
          /* importWarningMessage = */ null,
          /* successfullyImportedUrisForEditing = */ ArrayList(successfulImports.map { it.uri }),
          /* modalMessage = */ null,
      )

      // The counts come from the input typedUris, not from results. A null MIME type is counted in
      // none of the three groups and is listed as "none". For example, two images and one with no
      // type give 2, 0, 0 and a list of three. The elapsed milliseconds are narrowed to Int.
      launcher.analyticsClient.trackEvent(
          ShareMediaToCanvaFeatureEventAnalyticsProto.MobileShareMediaToCanvaResolvedEventProperties(
              typedUris.map { it.mimeType }.count { it?.startsWith("image/") == true },
              typedUris.map { it.mimeType }.count { it?.startsWith("video/") == true },
              typedUris.map { it.mimeType }.count { it?.startsWith("application/") == true },
              typedUris.map { it.mimeType ?: "none" },
              source,
              (System.currentTimeMillis() - startTimeMillis).toInt(),
              "design_spec_selector",
          ),
      )
    }
  }
}
