package app.backpress

import app.webx.PageHost
import e.x_2

/**
 * Starts disabled because false is passed to the base, so it only takes back presses once enabled.
 */
class WebViewBackCallback(private val webXViewHolder: PageHost) : x_2(false) {
    override fun handleOnBackPressed() {
        // forwards the back press to the WebX view holder
        webXViewHolder.onBackPressed()
    }
}
