package com.lorretor.app.editor.splash

import android.app.Activity
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.R
import com.lorretor.common.ui.component.PreloadDialogView
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import consent.DataConsentDialogHelper
import app.media4.getParcelableExtraCompat
import app.media4.isLauncherMainIntent
import splashscreen.Api31SplashScreen
import splashscreen.LegacySplashScreen

class DataConsentSplashActivity : Activity() {

  lateinit var showDataConsentDialogHelper: DataConsentDialogHelper

  private lateinit var application: EditorApplication

  override fun onCreate(savedInstanceState: Bundle?) {
    // API 31 and 32 use the splash theme; newer versions install the API 31 splash screen and
    // older ones the legacy splash screen. This must run before super.onCreate.
    if (VERSION.SDK_INT == VERSION_CODES.S || VERSION.SDK_INT == VERSION_CODES.S_V2) {
      setTheme(R.style.SplashTheme)
    } else if (VERSION.SDK_INT >= VERSION_CODES.S) {
      Api31SplashScreen(this).install()
    } else {
      LegacySplashScreen(this).install()
    }
    super.onCreate(savedInstanceState)
    application = getApplication() as EditorApplication
    showDataConsentDialogHelper = application.dataConsentDialogHelper
    if (showDataConsentDialogHelper.shouldShowDialog()) {
      // The dialog cannot be cancelled, so the user must choose one of the two buttons.
      val dialog = AlertDialog.Builder(this).setCancelable(false).create()
      dialog.setView(
          PreloadDialogView(
              this,
              dialog,
              {
                // Accepting is recorded, so later launches skip the dialog, and continues into the
                // normal launch path.
                showDataConsentDialogHelper.recordAccepted()
                dialog.dismiss()
                handleIntent()
              },
              {
                dialog.dismiss()
                // Declining closes the activity without starting the splash screen.
                finish()
              },
              R.string.china_preload_dialog_title,
              R.string.china_preload_dilog_message,
              R.string.china_preload_dialog_positive_button_text,
              R.string.china_preload_dialog_negative_button_text
          )
      )
      dialog.show()
    } else {
      handleIntent()
    }
  }

  override fun onNewIntent(intent: Intent) {
    PushAutoTrackHelper.onNewIntent(this, intent)
    super.onNewIntent(intent)
    // Only the intent is replaced here; handleIntent reads it later when it runs.
    setIntent(intent)
  }

  fun handleIntent() {
    // If the app is already running and the user opens it normally (via the launcher icon)
    // then this activity is not the root activity. This is not a legit way to open an intent
    // so we just close this activity immediately. This will prevent double splash screens.
    if (!isTaskRoot && intent.isLauncherMainIntent()) {
      finish()
      return
    }
    // Prefers the deep link wrapped by the push activity and falls back to the intent that started
    // this activity.
    val deepLinkIntent = intent.getParcelableExtraCompat("deepLinkIntentKey", Intent::class.java) ?: intent
    val splashIntent = Intent(this, SplashActivity::class.java)
    if (deepLinkIntent != null) {
      splashIntent.putExtra("deepLinkIntentKey", deepLinkIntent)
    }
    // The splash reads a tap on the offline-sync notification from its own intent.
    splashIntent.putExtra("from_offline_notification", intent.getBooleanExtra("from_offline_notification", false))
    startActivity(splashIntent)
    // This activity only hands off, so it finishes right after starting the splash screen.
    finish()
  }
}
