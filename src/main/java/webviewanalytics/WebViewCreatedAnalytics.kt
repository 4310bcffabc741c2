package webviewanalytics

/** Reports that a WebView was created for a page location (the location's name and the WebView's instance id). */
fun interface WebViewCreatedAnalytics {
    fun trackWebViewCreated(location: String, instanceId: String)
}
