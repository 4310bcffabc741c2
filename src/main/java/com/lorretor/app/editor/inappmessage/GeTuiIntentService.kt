/*
 * Routes push SDK callbacks to other parts of the app. Notification clicks, transmitted data and
 * popup events go to analytics tracking. A notification's arrival sets a shared flag, and the
 * client id is passed to the injected listener. Alias-binding command results are logged by result
 * code, and the online-state and service-pid callbacks do nothing.
 */
package com.lorretor.app.editor.inappmessage

import android.content.Context
import com.getui.gs.sdk.GsManager
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTPopupMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.logging.TagLogTree
import org.json.JSONException
import org.json.JSONObject
import app.notify.PushStateHolder
import app.analytics4.StringListener

/**
 * GeTuiIntentService receives messages and callbacks from the GeTui push SDK.
 */
class GeTuiIntentService : GTIntentService() {

  @Inject
  lateinit var analytics: StringListener

  @Inject
  lateinit var pushNotificationObserver: PushStateHolder

  // Injects the dependencies before the service starts.
  override fun onCreate() {
    // Injecting before super.onCreate means the lateinit fields are already set when the
    // superclass starts up; reading one before injection would throw
    // UninitializedPropertyAccessException.
    AndroidInjection.inject(this)
    super.onCreate()
  }

  override fun onNotificationMessageClicked(context: Context, message: GTNotificationMessage) {
    PushAutoTrackHelper.onGeTuiNotificationClicked(message)
  }

  override fun onNotificationMessageArrived(
      context: Context,
      message: GTNotificationMessage
  ) {
    // Only ever sets the shared flag to true; nothing in this class sets it back to false.
    pushNotificationObserver.flag.value = true
  }

  override fun onReceiveMessageData(
      context: Context,
      message: GTTransmitMessage
  ) {
    PushAutoTrackHelper.onGeTuiReceiveMessageData(message)
  }

  override fun onReceiveClientId(context: Context, clientId: String) {
    // The client id is handed to the listener as a plain string each time the SDK reports one.
    analytics.accept(clientId)
  }

  override fun onReceiveOnlineState(
      context: Context,
      online: Boolean
  ) {
  }

  override fun onReceiveCommandResult(
      context: Context,
      message: GTCmdMessage
  ) {
    // Command results with any action other than 10010 are ignored.
    val action: Int = message.action
    // 10010: result of binding an alias
    if (action == 10010) {
      // If the message is not a BindAliasCmdMessage or has no code, the value is null and falls to
      // the else branch, which logs Unknown code.
      val bindCode: Int? = (message as? BindAliasCmdMessage)?.getCode()?.toInt()
      when (bindCode) {
        0 ->
          LOG.info("Bind alias successfully")
        30006 ->
          LOG.warn("A network error occurred while binding the alias.")
        30007 ->
          LOG.warn("invalid alias.")
        30003 ->
          LOG.warn("The current CID binding alias limit has exceeded.")
        10099 ->
          LOG.warn("SDK has not been initialized")
        30001 ->
          LOG.warn("Binding alias failed. The frequency is too fast, the interval between two calls must be greater than 1s.")
        30005 ->
          LOG.warn("No CID is obtained when binding the alias.")
        30002 ->
          LOG.warn("Binding alias failed with incorrect parameter.")
        30008 ->
          LOG.warn("Invalid SN.")
        30004 ->
          LOG.warn("Binding alias failed. Unknown exception.")
        else ->
          LOG.warn("Unknown code")
      }
    }
  }

  override fun onReceiveServicePid(context: Context, pid: Int) {
  }

  override fun onPopupMessageShow(context: Context?, gtPopupMessage: GTPopupMessage) {
    super.onPopupMessageShow(context, gtPopupMessage)
    try {
      // The event properties are turned into text and parsed again as a JSONObject. A parse
      // failure only logs a warning, and by then the superclass call above has already run.
      GsManager.getInstance().onPopupShowEvent(JSONObject(gtPopupMessage.getEventProperties().toString()))
    } catch (jsonException: JSONException) {
      LOG.warn("Failed to track showing GETUI popup message event because ${jsonException.message}")
    }

  }

  override fun onPopupMessageClicked(context: Context?, gtPopupMessage: GTPopupMessage) {
    super.onPopupMessageClicked(context, gtPopupMessage)
    try {
      // Same conversion as for the show event, reported as a click instead.
      GsManager.getInstance().onPopupClickEvent(JSONObject(gtPopupMessage.getEventProperties().toString()))
    } catch (jsonException: JSONException) {
      LOG.warn("Failed to track clicking GETUI popup message event because ${jsonException.message}")
    }
  }

  companion object {
    private val LOG = TagLogTree("GeTuiIntentService")
  }
}
