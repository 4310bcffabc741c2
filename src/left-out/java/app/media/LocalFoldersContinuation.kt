/*
 * Turns a page of gallery folders into a GetLocalFolders result. Each folder becomes an entry
 * whose id and label are its bucket name, with a mini thumbnail of its latest media. A fixed
 * all-recent entry is appended, the trace gets a completion event and a folder count, and the page
 * token is passed on.
 */
package app.media

import app.webbridge.Quality
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import common.model.Continuation2
import gallery2.GalleryFolder
import telemetry.trace.EventOpts
import telemetry.trace.TraceSpan

class LocalFoldersContinuation(
  val viewModel: LocalMediaBrowserPlugin,
  val analytics: TraceSpan?,
  val request: LocalMediaBrowserProto.GetLocalFoldersRequest
) : Function1<Continuation2<out List<GalleryFolder>>, LocalMediaBrowserProto.GetLocalFoldersResponse.GetLocalFoldersResult> {

  override fun invoke(
    result: Continuation2<out List<GalleryFolder>>
  ): LocalMediaBrowserProto.GetLocalFoldersResponse.GetLocalFoldersResult {
    // The recent entry uses a fixed id, a localized label and an empty thumbnail URI.
    val allRecentItem = listOf(
        LocalMediaBrowserProto.LocalFolder.invoke(
            "RECENT7y32rb7y348823r7wd3fr",
            viewModel.stringProvider.getString(R.string.all_recent),
            ""
        )
    )
    val folderItems: Iterable<GalleryFolder> = result.items
    val dest = folderItems.map { item ->
      val path = item.latestMedia?.path
      // A folder with no latest media gets an empty thumbnail URI instead of a lookup.
      val thumbUri: String = if (path != null) viewModel.thumbnailProvider.getThumbnailUri(path, Quality.Mini) else ""
      LocalMediaBrowserProto.LocalFolder.invoke(item.bucketName, item.bucketName, thumbUri)
    }
    // the "all recent" entry is appended after the device folders
    val folderList = dest + allRecentItem
    val trace = analytics
    if (trace != null) {
      trace.addEvent("fetch_thumbnails_complete", EventOpts(trace.now()), null)
    }
    if (trace != null) {
      // The count includes the all-recent entry, so 3 device folders are reported as 4.
      trace.setIntAttribute(folderList.size, "folders_count")
    }
    // A token equal to the request's continuation is returned as null, so a page that hands back
    // the token it was asked with yields no continuation.
    val token: String? = result.token
    return LocalMediaBrowserProto.GetLocalFoldersResponse.GetLocalFoldersResult.invoke(
        folderList,
        if (token == request.continuation) null else token
    )
  }
}
