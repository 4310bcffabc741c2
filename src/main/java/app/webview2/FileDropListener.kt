/*
 * Turns Android drag events on a WebView into FileDropState values pushed to a shared store's
 * subject. Drags that are not file drags are rejected up front. Entering emits Entered, leaving or
 * ending emits Exited, and a drop resolves each clip URI into a web-loadable item and emits
 * Dropped. Every state carries the window id passed in.
 */
package app.webview2

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View
import androidx.core.app.ActivityCompat
import java.util.Optional
import app.snackbar.findAppCompatActivity
import com.lorretor.crossplatform.common.plugin.FileDropStore.FileDropItem
import com.lorretor.crossplatform.common.plugin.FileDropStore.FileDropState
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

class FileDropListener(
    private val dropDependencies: FileDropDependencies,
    private val windowId: Int,
    dropTarget: WebXSystemWebView,
) : View.OnDragListener {
  private val dropTarget = dropTarget

  override fun onDrag(v: View?, event: DragEvent): Boolean {
    val clipDescription = event.clipDescription
    // ACTION_DRAG_ENDED skips the filter below, so Exited is still emitted when the drag ends,
    // even when there is no clip description.
    when (event.action) {
      DragEvent.ACTION_DRAG_ENDED -> {}

      else -> {
        // Only file drags are handled; plain text drags are left to the WebView
        if (clipDescription == null || clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
          return false
        }
      }
    }
    when (event.action) {
      DragEvent.ACTION_DROP -> {
        val dropContext = dropTarget.context
        val activity = dropContext.findAppCompatActivity() ?: return false
        // Grants read access to the dropped content URIs before the content resolver queries them.
        ActivityCompat.requestDragAndDropPermissions(activity, event)
        val contentResolver = activity.contentResolver
        val droppedItems = mutableListOf<FileDropItem>()
        repeat(event.clipData.itemCount) { count ->
          val item = event.clipData.getItemAt(count)
          if (item != null) {
            val uri = item.uri
            if (uri != null) {
              val mimeType = contentResolver.getType(uri)
              val webUri = dropDependencies.externalContentRequestFactory.getResourceForWebView(uri)

              // An item is skipped without notice when the resolver has no MIME type or the
              // interceptor gives no web URI; Dropped is still sent if the list ends up empty.
              if (mimeType != null && webUri != null) {
                // The name comes from getLabel on the MIME type, not from the URI.
                val fileName = dropDependencies.mediaUriHandler.getLabel(mimeType)
                droppedItems.add(FileDropItem(uri = webUri, mimeType = mimeType, fileName))
              }
            }
          }
        }
        val droppedItemsState = FileDropState.Dropped(droppedItems, windowId)
        dropDependencies.fileDropEventStore.eventSubject.onNext(Optional.of<FileDropState>(droppedItemsState))
      }

      DragEvent.ACTION_DRAG_ENDED,
      DragEvent.ACTION_DRAG_EXITED ->{
        dropDependencies.fileDropEventStore.eventSubject.onNext(Optional.of<FileDropState>(FileDropState.Exited(windowId)))
        return false
      }
      DragEvent.ACTION_DRAG_ENTERED -> {
        val fileDropEnteredState = FileDropState.Entered(windowId)
        dropDependencies.fileDropEventStore.eventSubject.onNext(Optional.of<FileDropState>(fileDropEnteredState))
      }
    }
    return true
  }
}
