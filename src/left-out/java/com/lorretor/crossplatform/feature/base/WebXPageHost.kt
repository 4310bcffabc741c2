package com.lorretor.crossplatform.feature.base

import app.screenload.ScreenLoadProvider
import app.webx.ErrorDialogAnalytics
import app.webx.WebViewState

/**
 * Implemented by screens hosting a WebX page, exposing state, load tracking and analytics to
 * shared code.
 */
interface WebXPageHost : ScreenLoadProvider {
    val viewState: WebViewState
    fun isPageLoaded(): Boolean

    /**
     * Keeps a tab on the page loading time.
     */
    val loadTrackerFactory: WebXLoadTracker.WebXLoadTrackerFactory

    val webXAnalytics: ErrorDialogAnalytics
}
