/*
 * Answers button-press polls by waiting for a volume key-down and replying with the hardware
 * button it maps to. Each poll subscribes to the key listener, takes the first press or times out,
 * and replies once through its callback. All poll subscriptions are kept in one composite, so a
 * cancel request disposes every pending poll at once.
 */
package com.lorretor.crossplatform.common.plugin

import android.view.KeyEvent
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ButtonHostServiceClientProto.ButtonService
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.CancelPollButtonPressResponse
import com.lorretor.crossplatform.dto.ButtonProto.HardwareButtonType
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressRequest
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse.ButtonPressedResponse
import com.lorretor.crossplatform.dto.ButtonProto.PollButtonPressResponse.NoButtonPressedResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import keyevents.KeyDownListener
import scheduling.Schedulers
import serviceapi.Action
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback

class ButtonServiceImpl(
  private val keyDownListener: KeyDownListener,
  private val schedulers: Schedulers,
  options: CrossplatformGeneratedService.ServiceOptions
) : ButtonService, CrossplatformGeneratedService(options) {

  val disposables = CompositeDisposable()

  // Android key code of each hardware button, mapped back to the button type
  private val keyCodeToButtonType = HardwareButtonType.entries
      .map {
        // The when is exhaustive over the enum, so a new button type needs a key code here before
        // this compiles; zip then pairs each code with its type in entry order.
        when (it) {
          HardwareButtonType.VOLUME_UP -> KeyEvent.KEYCODE_VOLUME_UP
          HardwareButtonType.VOLUME_DOWN -> KeyEvent.KEYCODE_VOLUME_DOWN
        }
      }
      .zip(HardwareButtonType.entries)
      .toMap()

  init {
    // Registering the composite with the base service's disposables means pending polls end when
    // the service's own subscriptions are disposed.
    serviceDisposables += disposables
  }

  override val pollButtonPress = object : Action<PollButtonPressRequest, PollButtonPressResponse> {
    override fun process(
      request: PollButtonPressRequest,
      callback: ResponseCallback<PollButtonPressResponse>,
      requestContext: RequestContext?
    ) {

      val thisRequest = keyDownListener.keyDowns(keyCodeToButtonType.keys)
          .firstOrError()
          .timeout(request.timeOut, TimeUnit.SECONDS, schedulers.computation())
          .map { keyCodeToButtonType[it]!! }
          .subscribeBy(
              // A timeout or failure ends the poll without a pressed button
              onError = { callback.onResult(NoButtonPressedResponse, null) },
              onSuccess = { callback.onResult(ButtonPressedResponse(it), null) }
          )
      // Finished polls stay in the composite until the next cancel clears it.
      disposables += thisRequest
    }
  }

  override val cancelPollButtonPress = object : Action<CancelPollButtonPressRequest, CancelPollButtonPressResponse> {
    override fun process(
      request: CancelPollButtonPressRequest,
      callback: ResponseCallback<CancelPollButtonPressResponse>,
      requestContext: RequestContext?
    ) {

      // Clearing rather than disposing keeps the composite usable for later polls; a cleared poll
      // never calls its callback.
      disposables.clear()
      callback.onResult(CancelPollButtonPressResponse, null)
    }
  }
}
