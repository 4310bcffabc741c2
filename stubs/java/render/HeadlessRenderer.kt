// Stand-in for the headless local-renderer WebView (the web app's `local-renderer` page draws the design; that page
// and its LocalRenderer messages are not in the build): each page comes out as a plain white bitmap of the size asked.
package render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

class HeadlessRenderer {
  fun renderPage(context: Context, request: LocalRenderRequest, page: Int, width: Int, height: Int): Bitmap =
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}
