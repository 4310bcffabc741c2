package app.webflow

import app.webview2.WebViewController

/**
 * The web flow that a [app.webview2.WebViewCreator] builds around one page (written from its one reader,
 * EditorPreloader): the controller of its WebView, with the page's bus and services.
 */
interface WebFlowComponent {
    val screenLoadStore: WebViewController
}
