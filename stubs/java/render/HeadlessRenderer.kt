// Stand-in for the headless local-renderer WebView (the web app's `local-renderer` page draws the design; that page
// and its LocalRenderer messages are not in the build): each page comes out as a plain white bitmap of the size asked; for
// a spritesheet a page is laid out as a scene of one static layer over the whole page, and each sprite is a plain white
// bitmap of its box.
package render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.lorretor.crossplatform.publish.dto.Dimensions
import com.lorretor.crossplatform.publish.dto.SceneProto

class HeadlessRenderer {
  fun renderPage(context: Context, request: LocalRenderRequest, page: Int, width: Int, height: Int): Bitmap =
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

  fun renderScene(page: Int, width: Int, height: Int): SceneProto.Scene =
      SceneProto.Scene(Dimensions(width.toDouble(), height.toDouble()), listOf(SceneProto.Layer.StaticLayer(
          top = 0.0, left = 0.0, width = width.toDouble(), height = height.toDouble(), rotation = 0.0, opacity = 1.0,
          offset = SceneProto.Point(0.0, 0.0))), durationUs = 0L)

  fun renderSprite(context: Context, page: Int, width: Int, height: Int): Bitmap =
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}
