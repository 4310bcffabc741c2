/*
 * Mutable holder for one nullable web view id, which starts as null.
 */
package app.webview2

class LastResumedWebViewStore {
    var lastResumedWebViewId: Int? = null
}
