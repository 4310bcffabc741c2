/*
 * Lets the cross-platform side wait for a volume-button press. Each poll subscribes to key-down
 * events for the mapped key codes and answers once: with the first button pressed, or with a
 * no-press response after a timeout or any error. Pending polls are held in disposables2, which is
 * itself added to the base service's disposables. A cancel clears disposables2, which drops every
 * outstanding poll without answering it.
 */
package com.lorretor.crossplatform.common.plugin

import android.view.KeyEvent.KEYCODE_VOLUME_DOWN
import android.view.KeyEvent.KEYCODE_VOLUME_UP
import com.lorretor.crossplatform.dto.ButtonHostServiceClientProto.ButtonService
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressResponse
import com.lorretor.crossplatform.dto.ButtonProto.HardwareButtonType
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse.ButtonPressedResponse
import scheduling.Schedulers
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import keys.KeyDownListener
import app.pipeline.CallContext
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback

class HardwareButtonPlugin(
  private val keyDownListener: KeyDownListener,
  private val schedulers: Schedulers,
  options: Options,
) : BaseCrossplatformService(options), ButtonService {

  private val disposables2 = CompositeDisposable()

  /**
   * The when is exhaustive over HardwareButtonType, so a new button type will not compile until it
   * is given an Android key code here.
   */
  private val keyCodeToButtonType = HardwareButtonType.entries
    .map { buttonType ->
      val androidKeyCode = when (buttonType) {
        HardwareButtonType.VOLUME_UP -> KEYCODE_VOLUME_UP
        HardwareButtonType.VOLUME_DOWN -> KEYCODE_VOLUME_DOWN
      }
      androidKeyCode to buttonType
    }
    .toMap()

  init {
    // pending polls are released together with the service's own disposables
    disposables2.addTo(disposables)
  }

  override val pollButtonPress: Capability<PollButtonPressRequest, PollButtonPressResponse> =
    object : Capability<PollButtonPressRequest, PollButtonPressResponse> {
      override fun process(
        request: PollButtonPressRequest,
        callback: ResultCallback<PollButtonPressResponse>,
        context: CallContext?,
      ) {
        // Only the first press counts. The timeout is in seconds on the computation scheduler, so
        // with timeOut 5 and no press within 5 s the poll fails over to NoButtonPressedResponse.
        val hwButtonPress = keyDownListener
          .observeKeyDowns(keyCodeToButtonType.keys)
          .firstOrError()
          .map { androidKeyCode -> keyCodeToButtonType[androidKeyCode]!! }
          .timeout(request.timeOut.toLong(), TimeUnit.SECONDS, schedulers.computation())
        hwButtonPress
          .subscribeBy({
            // no button pressed before the timeout, or any other error
            callback.onResult(PollButtonPressResponse.NoButtonPressedResponse, null)
          }) { hardwareButtonType ->
            callback.onResult(ButtonPressedResponse(hardwareButtonType), null)
          }
          .addTo(disposables2)
      }
    }

  override val cancelPollButtonPress:
    Capability<CancelPollButtonPressRequest, CancelPollButtonPressResponse> =
    object : Capability<CancelPollButtonPressRequest, CancelPollButtonPressResponse> {
      override fun process(
        request: CancelPollButtonPressRequest,
        callback: ResultCallback<CancelPollButtonPressResponse>,
        context: CallContext?,
      ) {
        // clear disposes the pending subscriptions without calling their callbacks but leaves the
        // container reusable, so later polls still work.
        disposables2.clear()
        callback.onResult(CancelPollButtonPressResponse, null)
      }
    }
}
