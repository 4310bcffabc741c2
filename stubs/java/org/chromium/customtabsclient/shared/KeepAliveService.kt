// Stand-in: Chromium's Custom Tabs sample client (KeepAliveService) is not served by any registry.
package org.chromium.customtabsclient.shared

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/** The empty service a browser binds to keep the app's process alive while a Custom Tab it opened is shown. */
class KeepAliveService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
