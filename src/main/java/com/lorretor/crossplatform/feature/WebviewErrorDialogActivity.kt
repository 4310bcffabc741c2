/*
 * Shows the WebView fallback dialog in a bare activity each time the activity starts, and closes
 * the activity once the presenter reports that the dialog has finished.
 */
package com.lorretor.crossplatform.feature

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import app.media4.ErrorReporter
import app.webview.WebViewFallbackPresenter
import dagger.android.AndroidInjection

class WebviewErrorDialogActivity : AppCompatActivity() {

    @Inject
    internal lateinit var webviewOutdatedDialogFactory: WebViewFallbackPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Injects the dependencies of this activity.
            AndroidInjection.inject(this)
        } catch (e: Exception) {
            ErrorReporter.logException(e)
            finish()
        } finally {
            // super.onCreate must run even when injection fails, or Android raises an error for
            // the missing super call.
            super.onCreate(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        webviewOutdatedDialogFactory.show(
            activity = this,
            onShow = {},
            onFinished = { finish() }
        )
    }
}
