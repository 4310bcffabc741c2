package app.deferred

import android.graphics.Bitmap

/**
 * The poster a page's video shows before it plays, when the page gives none: a transparent pixel, so the WebView draws
 * no placeholder of its own. Written from its caller (WebViewChromeClient).
 */
class DefaultVideoPoster {
  fun loadBitmap(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
