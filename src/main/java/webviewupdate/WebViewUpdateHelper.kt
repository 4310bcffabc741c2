package webviewupdate

import android.content.Intent
import io.reactivex.Maybe

/** Gives the intent that asks the user to update an outdated WebView, or nothing (written from WebXActivity). */
interface WebViewUpdateHelper {
    fun outdatedWebViewIntent(): Maybe<Intent>
}
