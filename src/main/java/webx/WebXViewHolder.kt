package webx

import android.content.Intent
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Holds the WebView of a web screen (WebXActivity's view of it): loads its page, reports page and native
 * events, and takes the activity's results, configuration changes and back presses.
 */
interface WebXViewHolder : DefaultLifecycleObserver {
    val pageEvents: PageEvents
    val nativeEvents: Observable<CapabilityEvents.Event>

    fun setPageUrl(url: String)
    fun getPageName(): String?
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onConfigurationChanged(newConfig: Configuration)
    fun onBackPressed()

    /** [preloadCompleted] emits when the page has preloaded; [closeRequests] completes when the page asks to close. */
    class PageEvents(val preloadCompleted: Flow<Unit>, val closeRequests: Observable<Unit>)

    interface Factory {
        fun create(webViewContainer: FrameLayout, webViewDependencies: WebViewFeatureDependencies): WebXViewHolder
    }
}
