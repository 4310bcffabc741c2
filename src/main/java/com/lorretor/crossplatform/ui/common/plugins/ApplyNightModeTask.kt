/*
 * An RxJava Action that applies the given night mode through AppCompatDelegate.setDefaultNightMode
 * when run.
 */
package com.lorretor.crossplatform.ui.common.plugins

import io.reactivex.functions.Action
import androidx.appcompat.app.AppCompatDelegate

class ApplyNightModeTask(
  private val mode: Int
) : Action {
  override fun run() {
    AppCompatDelegate.setDefaultNightMode(mode)
  }
}
