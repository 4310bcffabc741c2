package com.lorretor.app.editor.inappmessage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import com.igexin.sdk.PushManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.UUID
import app.logging.TagLogTree
import app.preferences.UserContextManager

class GetuiPushActivity : Activity() {

  private val userContextManager by lazy(LazyThreadSafetyMode.NONE) {
    // The application's user context (as the generated supplier's case for this screen reads it).
    (application as EditorApplication).startupTask.userContextManager
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a valid user context the push is dropped and nothing is opened or reported.
    if (!userContextManager.isUserContextValid()) {
      finish()
      return
    }
    // Only these two actions open the app. The original intent travels as an extra so the splash
    // flow can route it as a deep link.
    if (intent.action in arrayOf("android.intent.action.oppopush", Intent.ACTION_VIEW)) {
      startActivity(Intent(this, DataConsentSplashActivity::class.java)
          .putExtra("deepLinkIntentKey", intent)
      )
    }
    // Push feedback is sent whether or not the app was opened.
    handleFeedbackIntent(intent)
    finish()
  }

  override fun onNewIntent(intent: Intent) {
    PushAutoTrackHelper.onNewIntent(this, intent)
    super.onNewIntent(intent)
    // setIntent keeps getIntent() pointing at the newest push.
    setIntent(intent)
    handleFeedbackIntent(intent)
  }

  fun handleFeedbackIntent(intent: Intent?) {
    if (intent != null) {
      // Any exception from reading extras or from the push SDK is logged and swallowed so the
      // activity can still finish.
      runCatching {
        val taskId = intent.getStringExtra("gttask")
        val actionId = intent.getStringExtra("gtaction")
        val cid = PushManager.getInstance().getClientid(this)
        // The id combines the client id with a random UUID so that each feedback report is
        // distinct.
        val taskMessageId = "${cid}_${UUID.randomUUID()}"
        // With no action id, no feedback is sent and this counts as a failure. A non-numeric id
        // throws and is logged as an error.
        val suc = actionId?.let {
          PushManager.getInstance().sendFeedbackMessage(
              this,
              taskId,
              taskMessageId,
              it.toInt()
          )
        } ?: false
        if (!suc)
          LOG.warn("send feed back failed")
      }.exceptionOrNull()
          ?.apply(LOG::error)
    }
  }

  companion object {
    private val LOG = TagLogTree("GetuiPushActivity")
  }
}
