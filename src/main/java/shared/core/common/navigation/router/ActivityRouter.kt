package shared.core.common.navigation.router

import android.app.Activity
import android.net.Uri
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.document.model.DocumentSource
import navigation.DeepLinkNavigator

/** Opens the screens that the native screens lead to, through the app's navigator. */
class ActivityRouter(private val navigator: DeepLinkNavigator) {

  /**
   * Opens the web editor on a new design: the site's design path with the `create` query and the design's size
   * (width, height and units, named as the doctype's JSON names them) or category.
   */
  fun createAndOpenEditor(activity: Activity, editDocumentInfo: EditDocumentInfo) {
    val path = Uri.Builder().appendPath("design").encodedQuery("create")
    when (val source = editDocumentInfo.documentSource) {
      is DocumentSource.CustomBlank -> path.appendQueryParameter("width", source.dimensions.width.toString())
        .appendQueryParameter("height", source.dimensions.height.toString())
        .appendQueryParameter("units", source.dimensions.units.name)
      else -> source.categoryId?.let { path.appendQueryParameter("category", it) }
    }
    navigator.openEditor(activity, EditorDocumentContext.EditPath(path.build(), null, null))
  }
}
