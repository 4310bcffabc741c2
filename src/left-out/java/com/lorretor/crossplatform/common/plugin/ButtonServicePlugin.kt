/*
 * Serves two handlers the web layer can call for the hardware volume buttons: a poll that waits
 * for the first volume up or down press, and a cancel that drops pending polls. A poll subscribes
 * to key downs for the mapped keycodes and takes the first one within the request's timeout. It
 * answers with the pressed button or with an empty response. Every poll subscription is kept in
 * pollDisposable, which is registered with the base class's disposables. Cancel clears
 * pollDisposable, so pending polls stop without their callback firing.
 */
package com.lorretor.crossplatform.common.plugin

import android.view.KeyEvent
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ButtonHostServiceClientProto.ButtonService
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressResponse
import com.lorretor.crossplatform.dto.ButtonProto.HardwareButtonType
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import keys.KeyDownListener
import scheduling.Schedulers
import app.pipeline.CallContext as ServiceCallContext
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.Processor as ServiceHandler

/**
 * Lets the web layer poll for presses of the hardware volume buttons.
 */
class ButtonServicePlugin(
  /** Used to listen to android keycodes. */
  private val keyDownListener: KeyDownListener,
  private val schedulers: Schedulers,
  options: CrossplatformGeneratedService.Options
) : ButtonService(options) {
  /** Scope for the subscriptions. */
  private val pollDisposable = CompositeDisposable()

  /** Maps android keycode to hardware button. */
  private val hardwareButtonsByKeyCode: Map<Int, HardwareButtonType>

  /** Prepared poll button handler. */
  private val pollButtonPressCapability =
    object : ServiceHandler<PollButtonPressRequest, PollButtonPressResponse> {
      override fun process(
        request: PollButtonPressRequest,
        callback: ServiceCallback<PollButtonPressResponse>,
        context: ServiceCallContext?
      ) {
        // Any error, including the timeout after request.timeOut seconds on the io scheduler,
        // yields NoButtonPressedResponse. The map lookup assumes the listener emits only the
        // keycodes it was given.
        pollDisposable += keyDownListener
          .observeKeyDowns(hardwareButtonsByKeyCode.keys)
          .firstOrError()
          .timeout(request.timeOut, TimeUnit.SECONDS, schedulers.io())
          .map { androidKeyCode -> hardwareButtonsByKeyCode[androidKeyCode]!! }
          .subscribeBy(
            onError = {
              // Don't fail, just return empty response
              callback.onResult(PollButtonPressResponse.NoButtonPressedResponse, null)
            },
            onSuccess = { type ->
              callback.onResult(PollButtonPressResponse.ButtonPressedResponse(type!!), null)
            }
          )
      }
    }

  /** Prepared cancel poll button handler. */
  private val cancelPollButtonPressCapability =
    object : ServiceHandler<CancelPollButtonPressRequest, CancelPollButtonPressResponse> {
      override fun process(
        request: CancelPollButtonPressRequest,
        callback: ServiceCallback<CancelPollButtonPressResponse>,
        context: ServiceCallContext?
      ) {
        // Disposes all pending polls at once, so none of their callbacks fires; clear, unlike
        // dispose, leaves the composite usable for later polls.
        pollDisposable.clear()
        callback.onResult(CancelPollButtonPressResponse, null)
      }
    }

  init {
    // Zips the keycode list with the entries in the same order, so KEYCODE_VOLUME_UP maps to
    // VOLUME_UP. The exhaustive when forces a keycode for any new entry.
    hardwareButtonsByKeyCode =
        HardwareButtonType.entries
            .map {
              when (it) {
                HardwareButtonType.VOLUME_UP -> KeyEvent.KEYCODE_VOLUME_UP
                HardwareButtonType.VOLUME_DOWN -> KeyEvent.KEYCODE_VOLUME_DOWN
              }
            }
            .zip(HardwareButtonType.entries)
            .toMap()

    // Ties the poll subscriptions to the base class's disposables so they are released along with
    // it.
    disposables += pollDisposable
  }

  override val cancelPollButtonPress: ServiceHandler<CancelPollButtonPressRequest, CancelPollButtonPressResponse>
    get() = cancelPollButtonPressCapability

  override val pollButtonPress: ServiceHandler<PollButtonPressRequest, PollButtonPressResponse>
    get() = pollButtonPressCapability
}
