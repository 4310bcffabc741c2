/*
 * Handles each received broadcast by injecting the view model and then handing the intent to it.
 */
package com.lorretor.app.editor.deeplinking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.editor.screen.deeplinking.BrazePushViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject

class BrazePushReceiver : BroadcastReceiver() {
  @Inject lateinit var viewModel: BrazePushViewModel

  override fun onReceive(context: Context, intent: Intent) {
    // Injection must come before the viewModel read, or the lateinit access throws.
    AndroidInjection.inject(this, context)
    viewModel.handler(intent)
  }
}
