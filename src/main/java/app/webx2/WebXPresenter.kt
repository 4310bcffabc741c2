/*
 * Hosts a headless web view inside the activity and connects it to the dispatcher's streams. On
 * construction it creates the controller, adds its web view to a new container, and subscribes to
 * render requests, visibility, script commands, activity actions and errors, all held in one
 * CompositeDisposable. Render calls are passed straight to the dispatcher, whose streams then
 * drive the view. Call dispose once the presenter is no longer needed, so that the subscriptions
 * end and the web view is freed.
 */
package app.webx2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.providers.LocalExportHandler
import app.providers.RenderSpec
import scheduling.Schedulers
import app.webview2.LocalExportController
import app.webview2.LocalExportController.LocalExportControllerFactory
import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("NewApi")
internal class WebXPresenter(
    activity: AppCompatActivity,
    private val viewModel: DorveDexDispatcher,
    webXWebViewFactory: LocalExportControllerFactory,
    serviceWorkerErrorDispatcher: ErrorObserverHolder,
    webUrlProvider: WebUrlProvider,
    schedulers: Schedulers,
) : LocalExportHandler {
    /**
     * Set in init before any subscription, since the loader reads it whenever a render request
     * arrives.
     */
    internal val webXWebView: LocalExportController

    private val disposables = CompositeDisposable()

    init {
        webXWebView = webXWebViewFactory.create(activity)
        // The cast throws if the factory returns a different web view type.
        val webView = webXWebView.webView as HeadlessSystemWebView
        val container = FrameLayout(activity)
        activity.addContentView(
            container,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // Lets the web view draw beyond the bounds of its wrap-content container.
        container.clipChildren = false
        container.addView(webView)

        // Resize the web view to the render size and load the renderer page
        disposables += viewModel.renderRequests
            .map { request -> viewModel.viewportSize(request) }
            .subscribe(
                HeadlessViewLoader(
                    this,
                    webView,
                    webUrlProvider
                )
            )

        disposables += viewModel.webViewVisible
            .subscribe { visible -> webView.visibility = if (visible) View.VISIBLE else View.INVISIBLE }

        // Scripts run on the main thread, and their results are not collected.
        disposables += viewModel.webViewCommands
            .observeOn(schedulers.mainThread())
            .map { script -> webView.evaluateJavascript(script, null) }
            .subscribe { }

        disposables += viewModel.activityActions
            .subscribe { action -> action(activity) }

        // Errors of the web view merged with those of the service worker
        disposables += webXWebView.cacheHandler.errors()
            .mergeWith(
                serviceWorkerErrorDispatcher.errors.observeOn(schedulers.mainThread()).filter { _ ->
                    webView.isAttachedToWindow
                }
            )
            .observeOn(schedulers.mainThread())
            .subscribe { error -> viewModel.onWebXError(error) }
    }


    /**
     * Subscriptions end first, so no stream reaches the dispatcher or the web view after they are
     * released.
     */
    override fun dispose() {
        disposables.dispose()
        viewModel.release()
        webXWebView.destroy()
    }

    override fun render(renderSpec: RenderSpec) =
        viewModel.render(renderSpec)

    override fun renderDeferred(renderSpec: RenderSpec) =
        viewModel.renderNoWait(renderSpec)

    interface WebXPresenterFactory {
        fun create(activity: AppCompatActivity): WebXPresenter
    }
}
