/*
 * Runs one status bar content colour request as a Completable. "light" and "dark" set the flag
 * through StatusBarUtils on the service's activity and complete, and any other value fails the
 * emitter.
 */
package com.lorretor.crossplatform.ui.common.plugins

import Kb.CompletableOnSubscribe
import Sb.CompletableCreate
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourRequest
import o4.StatusBarUtils

class SetColourOnSubscribe(
  private val request: SetStatusBarContentColourRequest,
  private val impl: StatusBarServiceImpl
) : CompletableOnSubscribe {

  override fun subscribe(emitter: CompletableCreate.Emitter) {
    when (request.colour) {
      "light" -> {
        // The flag is the inverse of the requested content colour: light content passes false, and
        // dark content passes true.
        StatusBarUtils.setLightStatusBar(impl.activity(), false)
        emitter.onComplete()
      }
      "dark" -> {
        StatusBarUtils.setLightStatusBar(impl.activity(), true)
        emitter.onComplete()
      }
      else -> {
        emitter.onError(
            IllegalArgumentException(
                "The specified color is not supported on Android hosts."
            )
        )
      }
    }
  }
}
