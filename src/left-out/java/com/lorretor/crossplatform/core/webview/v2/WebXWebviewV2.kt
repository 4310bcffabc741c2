/*
 * Builds a Cordova web view from the given plugins and a JavaScript interface made for
 * pageLocation, then puts a ChannelManager over that view for the plugins that are
 * CrossplatformService instances. When the PullToRefresh feature is on, the view is placed inside
 * the swipe refresh layout, which starts disabled. The view's keyEventInterceptor combines a back
 * key-up handler, which publishes BackPress values on backPressRelay using the current
 * backPressHandled flag, with a KeyDownFilter. Android lifecycle callbacks are forwarded to the
 * Cordova view, and onDestroy also clears the view's children and disposes the dispatcher.
 */
package com.lorretor.crossplatform.core.webview.v2

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cache.CacheHandler
import com.lorretor.crossplatform.common.plugin.WebviewJavascriptInterface
import com.lorretor.crossplatform.core.webview.WebxSystemWebview
import cookies.CookieManagerHelper
import cookies.CookiesProvider
import dorvedex.ChannelManager
import flags.Features
import keys.KeyDownListener
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import services.CrossplatformService
import webx.CordovaWebViewFactory
import webx.PullToRefreshImpl
import webx.PullToRefreshListener
import webx.WebXDragListener

class WebXWebviewV2(
    private val cacheHandler: CacheHandler,
    private val cookiesProvider: CookiesProvider,
    private val pullToRefreshImpl: PullToRefreshImpl,
    private val webXDragListener: WebXDragListener,
    private val cookieManagerHelper: CookieManagerHelper,
    private val plugins: List<CordovaPlugin>,
    pageLocation: String,
    private val touchEventInterceptor: ((MotionEvent) -> Boolean)?,
    webviewJavascriptInterfaceFactory: WebviewJavascriptInterface.Factory,
    keyDownListener: KeyDownListener,
    cordovaWebViewFactory: CordovaWebViewFactory,
    webXServiceDispatcherFactory: ChannelManager.ChannelManagerFactory
) : DefaultLifecycleObserver {

    val cordovaWebView: CordovaWebView

    // starts out as the already-disposed instance
    private var disposable: Db.b_2 = Gb.d_2.INSTANCE
    /**
     * Declared above the init block, so it is already set when init passes it to the factory;
     * moving it below init would hand the factory an unset value.
     */
    private val javascriptInterface: WebviewJavascriptInterface =
        webviewJavascriptInterfaceFactory.create(pageLocation)
    val serviceDispatcher: ChannelManager
    // new subject for back presses
    val backPressRelay: ac.d_2<BackPress> = B.a_2.l("create(...)")
    val cordovaInterface: CordovaInterfaceImpl
    /**
     * Read at each back key-up, so whatever sets it must do so before the key is released.
     */
    var backPressHandled = false

    /**
     * Casts cordovaWebView.view again on every access instead of caching it.
     */
    val webView: WebxSystemWebview
        get() { return cordovaWebView.view as WebxSystemWebview }

    init {
        val (cordovaWebView, cordovaInterface) =
            cordovaWebViewFactory.create(plugins, javascriptInterface, false)
        this.cordovaWebView = cordovaWebView
        this.cordovaInterface = cordovaInterface
        // Only plugins that implement CrossplatformService reach the dispatcher; every plugin in
        // the list still goes to the Cordova factory.
        serviceDispatcher = webXServiceDispatcherFactory.create(
            webView,
            plugins
                .filterIsInstance<CrossplatformService>()
        )

        val webXWebView = webView

        // The feature flag is read once, at construction; changing it later does not add or remove
        // the refresh layout.
        if (pullToRefreshImpl.features.isEnabled(Features.PullToRefresh)) {
            // setup refresh layout in web view
            val webViewContainer = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // addView throws if the web view already has a parent, so the view must not be
            // attached anywhere else at this point.
            pullToRefreshImpl.swipeRefreshLayout.addView(webXWebView, webViewContainer)
            pullToRefreshImpl.swipeRefreshLayout
                .setOnRefreshListener(PullToRefreshListener(pullToRefreshImpl))
            // Refresh gestures are ignored until isEnabled is set to true elsewhere.
            pullToRefreshImpl.swipeRefreshLayout.isEnabled = false // disabled by default
        }

        webView.apply {
            // Set touch event interceptor if installed
            this.touchEventInterceptor = touchEventInterceptor

            // back-press handling first, then key-down reporting
            this.keyEventInterceptor = dc.L_2.b(
                { keyUp: KeyEvent? ->
                    // intercept back key up events only
                    if (keyUp == null || keyUp.keyCode != KeyEvent.KEYCODE_BACK || keyUp.action != KeyEvent.ACTION_UP)
                        // A null event, any other key, or a back key-down returns false without
                        // publishing anything.
                        return@b false

                    // emit the back press
                    backPressRelay.d(
                        BackPress(isHandledByWebView = backPressHandled)
                    )

                    // For example, with backPressHandled false it publishes BackPress(false) and
                    // returns true; with it true it publishes BackPress(true) and returns false.
                    !backPressHandled
                },
                KeyDownFilter(keyDownListener)
            )
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        cordovaWebView.handleResume(true)
    }

    override fun onPause(owner: LifecycleOwner) {
        cordovaWebView.handlePause(true)
    }

    override fun onStart(owner: LifecycleOwner) {
        cordovaWebView.handleStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        cordovaWebView.handleStop()
    }

    /**
     * The Cordova view is destroyed first, then its child views are removed, and the service
     * dispatcher is disposed last.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposable.a() // dispose
        cordovaWebView.handleDestroy()
        webView.apply {
            removeAllViews()
        }
        serviceDispatcher.dispose()
    }

    /**
     * Holds the value of backPressHandled at the moment the back key was released.
     */
    data class BackPress(val isHandledByWebView: Boolean)

    /**
     * Takes only the per-page arguments; the remaining constructor dependencies are left to the
     * implementation.
     */
    interface WebXWebviewV2Factory {
        fun create(
            plugins: List<CordovaPlugin>,
            pageLocation: String,
            touchEventInterceptor: ((MotionEvent) -> Boolean)?
        ): WebXWebviewV2
    }
}
