package security

import android.app.Activity
import android.view.WindowManager

/** Whether a screen's window is secure (no screenshots, hidden in the recent apps), as its setting says. */
class SecureWindowSetting(private val secure: Boolean) {
    fun applySecureFlag(activity: Activity) {
        if (secure) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
