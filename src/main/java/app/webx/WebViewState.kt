package app.webx

import app.bridge2.CapabilityEvents
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The state of one hosted page that outlives its screen's view holder: the page URL to show, the page's safe-area
 * insets and font size (each applied to the page as a script), and the page's event streams. Written from its callers
 * (WebXViewHolderImpl, the page host); the scripts set the page's root font size (percent) and the safe-area insets as
 * CSS variables (CSS pixels).
 */
class WebViewState {
    /** Font size of the page's root, in percent (FontSizeViewModel: base percent times scale). */
    var fontScale: Double? = null
    var insets: SafeInsetParameters? = null
    var pendingEvent: CapabilityEvents.Event? = null
    var pendingScriptResult: String? = null

    /** The URL the page shows; a new subscriber gets the latest one (the page a reused WebView already shows). */
    val jsEvents: BehaviorSubject<String> = BehaviorSubject.create()
    val insetsScripts: PublishSubject<String> = PublishSubject.create()
    val fontSizeScripts: PublishSubject<String> = PublishSubject.create()
    val jsEventStream: PublishSubject<CapabilityEvents.Event> = PublishSubject.create()
    val jsResultStream: PublishSubject<CapabilityEvents.Event> = PublishSubject.create()
    val errorEventStream: PublishSubject<CapabilityEvents.Event> = PublishSubject.create()

    fun applyFontSize() {
        fontScale?.let { fontSizeScripts.onNext("document.documentElement.style.fontSize = \"$it%\"") }
    }

    fun applyInsets() {
        insets?.let {
            insetsScripts.onNext(
                listOf("left" to it.left, "right" to it.right, "top" to it.top, "bottom" to it.bottom)
                    .joinToString("; ") { (edge, px) ->
                        "document.documentElement.style.setProperty(\"--safe-area-inset-$edge\", \"${px}px\")"
                    }
            )
        }
    }
}
