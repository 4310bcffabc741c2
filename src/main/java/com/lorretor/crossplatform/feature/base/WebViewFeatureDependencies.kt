package com.lorretor.crossplatform.feature.base

import app.screenload.ScreenLoadProvider
import app.webview2.WebViewController
import app.webx.WebViewState

/**
 * What a web screen's page host gives WebXActivity and its view holder: its page analytics and cross-platform
 * analytics, the page's state, and the controller of its WebView (made once, by [createWebViewHolder]).
 */
interface WebViewFeatureDependencies : ScreenLoadProvider {
    val viewState: WebViewState
    fun isWebViewCreated(): Boolean
    fun createWebViewHolder(): WebViewController
    fun mobileFeaturePageAnalyticsFactory(): WebXPageAnalytics.Factory
    fun crossplatformAnalytics(): CrossplatformAnalytics

    interface CrossplatformAnalytics {
        fun trackBackButtonPressed()
    }
}
