/*
 * Serves four accessibility calls over the cross-platform bridge. A text-size request is stored in
 * the preferences, answered at once and pushed to a subject that observeErrors turns into
 * FontSizeRequest events. Reduce-motion and auto-play streams wrap the inbound client messages, so
 * each message is answered from the system animation scales read by isAnimationDisabled. The
 * captions stream emits the current captioning state first, then one value per system change,
 * until the inbound stream completes.
 */
package localexport

import accessibility.AccessibilityHelper
import android.content.Context
import android.provider.Settings
import android.view.accessibility.CaptioningManager
import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsRequest
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsServerMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionServerMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionSettingsRequest
import com.lorretor.crossplatform.dto.AccessibilityProto.SetTextSizeSettingsRequest
import com.lorretor.crossplatform.dto.AccessibilityProto.SetTextSizeSettingsResponse
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsRequest
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsServerMessage
import app.flow.FontSizePreferences
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import app.pipeline.Processor
import app.pipeline.Transformer
import io.reactivex.subjects.PublishSubject

internal class AccessibilityServiceImpl(
  private val accessibilityHelper: AccessibilityHelper,
  internal val context: Context,
  private val preferences: FontSizePreferences,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), AccessibilityService, CapabilityEvents {

  /**
   * Has no replay, so an observer of observeErrors sees only flags sent after it subscribed; a
   * text-size request made earlier is not delivered to it.
   */
  private val captionsSubject: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * Answers with a null error only after setRespectSystemTextSize returns, so the caller's result
   * comes after the flag has been handed to the preferences.
   */
  override val setTextSizeSettings = Processor<SetTextSizeSettingsRequest, SetTextSizeSettingsResponse> { request, callback, _ ->
    captionsSubject.onNext(request.respectSystemSettings)
    preferences.setRespectSystemTextSize(request.respectSystemSettings)
    callback.onResult(SetTextSizeSettingsResponse, null)
  }

  override val connectReduceMotionSettings = object: Transformer<ConnectReduceMotionSettingsRequest, ConnectReduceMotionClientMessage, ConnectReduceMotionServerMessage> {
    override fun transform(
      request: ConnectReduceMotionSettingsRequest?,
      inboundStream: Flow<ConnectReduceMotionClientMessage>
    ): Flow<ConnectReduceMotionServerMessage> {
      // Builds a new flow for each call; nothing is read until the returned flow is collected, and
      // it then emits one reply per inbound message.
      return ReduceMotionFlow(inboundStream, this@AccessibilityServiceImpl)
    }
    
  }
  override val connectAutoPlayVideosSettings = object: Transformer<ConnectAutoPlayVideosSettingsRequest, ConnectAutoPlayVideosSettingsClientMessage, ConnectAutoPlayVideosSettingsServerMessage> {
    override fun transform(
      request: ConnectAutoPlayVideosSettingsRequest?,
      inboundStream: Flow<ConnectAutoPlayVideosSettingsClientMessage>
    ): Flow<ConnectAutoPlayVideosSettingsServerMessage> {
      // Same shape as reduce motion, but each reply holds the inverse of isAnimationDisabled.
      return AutoPlayVideosFlow(inboundStream, this@AccessibilityServiceImpl)
    }

  }
  override val watchCaptionsSettings = object: Transformer<WatchCaptionsSettingsRequest, WatchCaptionsSettingsClientMessage, WatchCaptionsSettingsServerMessage> {
    override fun transform(
      request: WatchCaptionsSettingsRequest?,
      inboundStream: Flow<WatchCaptionsSettingsClientMessage>
    ): Flow<WatchCaptionsSettingsServerMessage> {
      val cm = context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
      // Cold flow, so the listener is registered anew for every collector and exists only while
      // that collection runs.
      val captionsWatch = callbackFlow<Boolean> {
        val listener = object: CaptioningManager.CaptioningChangeListener() {
          override fun onEnabledChanged(enabled: Boolean) {
            // Ignores the enabled argument and re-reads the state from accessibilityHelper, the
            // same source as the initial value.
            trySendBlocking(accessibilityHelper.captionsEnabled())
          }
        }
        cm.addCaptioningChangeListener(listener)
        // Removes the listener whenever the channel closes, so it does not outlive the stream.
        invokeOnClose {
          cm.removeCaptioningChangeListener(listener)
        }
        // Keeps the flow open until the inbound stream completes
        inboundStream.collect()
        // Ends the captions flow normally once the client stops sending, which in turn runs the
        // invokeOnClose cleanup.
        close()
      }
      // onStart runs before the callbackFlow body, so the client first gets the current state,
      // then one message per change.
      val captionsStream = captionsWatch.onStart {
        emit(accessibilityHelper.captionsEnabled())
      }

      // The request argument is not used; CaptionsFlow only wraps each Boolean in a server
      // message.
      return  CaptionsFlow(captionsStream)
    }

  }

    /**
     * Each text-size flag becomes an event, so a true flag from setTextSizeSettings yields
     * FontSizeRequest(true).
     */
    override fun observeErrors(): io.reactivex.Observable<CapabilityEvents.Event> =
      captionsSubject.map<CapabilityEvents.Event> { enabled -> FontSizeRequest(enabled) }

  companion object {
    /**
     * Reads both global scales with 1 as the default, so a setting that is absent counts as
     * animations on.
     */
    internal fun isAnimationDisabled(service: AccessibilityServiceImpl, context: Context): Boolean {
      val transitionAnimationScaleValue = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1f);
      val animatorDurationScaleValue = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
      // Either scale at zero is enough: transition 1.0 and animator 0.0 returns true, while 0.5
      // and 0.5 returns false.
      return transitionAnimationScaleValue == 0f || animatorDurationScaleValue == 0f;
    }
  }
}
