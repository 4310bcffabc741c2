/*
 * Holds a full-screen custom view and its callback, along with the parent view, layout params,
 * orientation and system UI values stored beside it.
 */
package app.webview2

import android.app.ActionBar
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

data class FullScreenState(
    val parentView: ViewGroup,
    val layoutParams: ActionBar.LayoutParams,
    val fullscreenCustomView: View,
    val customViewCallback: WebChromeClient.CustomViewCallback?,
    val originalActivityOrientation: Int,
    val originalSystemUiVisibility: Int?,
    val originalSystemBarsBehavior: Int?,
)
