/*
 * Acts as the callback for a resolved dropped file. It sends the user home, then stores the file
 * in the drop store under a locally intercepted URL. It then logs a share-resolved analytics
 * event. The constructor fixes the display name, the original typed URI, the source label and the
 * start time that the event reports.
 */
package app.filedrop

import android.content.Context
import android.net.Uri
import com.lorretor.analytics.protos.events.mobile.ShareMediaToCanvaFeatureEventAnalyticsProto.MobileShareMediaToCanvaResolvedEventProperties
import com.lorretor.crossplatform.common.plugin.FileDropStore
import app.file.MediaUriHandler

class DroppedFileHandler(
    private val owner: MediaShareHandler,
    private val context: Context,
    private val displayName: String,
    private val droppedFile: TypedUri,
    private val startTimeMillis: Long,
    private val source: String,
) : (MediaUriHandler.MediaUriResult) -> Unit {
    override fun invoke(file: MediaUriHandler.MediaUriResult) {
            owner.activityRouter.home(context)
            // Stores one item whose URI is built from the factory URL for the resolved result, and
            // whose MIME type comes from the result rather than the dropped URI.
            owner.fileDropEventStore.setDroppedFiles(
                listOf(
                    FileDropStore.FileDropItem(
                        uri = Uri.parse(
                            owner.localInterceptUrlFactory.createUrl(file.result)
                        ),
                        name = displayName,
                        mimeType = file.mimeType,
                    )
                )
            )

            // Log analytics event.
            val types = listOf(droppedFile.mimeType)
            // The counts run over a one-element list, so each is 0 or 1; a null MIME type counts
            // in none of them and is reported as "none". The elapsed milliseconds are cast to Int.
            owner.analyticsClient.trackMobileShareMediaToCanvaResolved(
                MobileShareMediaToCanvaResolvedEventProperties(
                    types.count { it != null && it.startsWith("image/") },
                    types.count { it != null && it.startsWith("video/") },
                    types.count { it != null && it.startsWith("application/") },
                    types.map { it ?: "none" },
                    source,
                    (System.currentTimeMillis() - startTimeMillis).toInt(),
                    "file_drop",
                )
            )
    }
}
