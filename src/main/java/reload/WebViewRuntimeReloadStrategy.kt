package reload

import app.webbridge.NativeUrlBuilder

/** How a web page reloads at runtime: its [urlBuilder] adds the app's common parameters to the reload URL. */
class WebViewRuntimeReloadStrategy internal constructor(internal val urlBuilder: NativeUrlBuilder)
