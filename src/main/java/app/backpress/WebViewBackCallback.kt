package app.backpress

import webx.WebXViewHolder
import androidx.activity.OnBackPressedCallback

/**
 * Starts disabled because false is passed to the base, so it only takes back presses once enabled.
 */
class WebViewBackCallback(private val webXViewHolder: WebXViewHolder) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        // forwards the back press to the WebX view holder
        webXViewHolder.onBackPressed()
    }
}
