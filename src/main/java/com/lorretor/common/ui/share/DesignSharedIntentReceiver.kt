/*
 * Delivers a one-shot share result. store holds the pending share. onReceive consumes and clears
 * it, reads the chosen component from the extras, and passes both to the listener. onResume drops
 * any pending store, so a broadcast arriving after resume finds nothing and is ignored.
 */
package com.lorretor.common.ui.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorretor.analytics.share.DesignSharedInfo
import app.export.DesignSharedListener
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import androidx.core.os.BundleCompat
import logging.Logger

internal class DesignSharedIntentReceiver(listener: DesignSharedListener) :
    BroadcastReceiver(), DefaultLifecycleObserver {
  private val listener: (DesignSharedInfo, ComponentName?) -> Unit = listener
  var store: Store? = null

  override fun onReceive(context: Context, intent: Intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
    val extras = intent.extras ?: return
    val store = this.store ?: return
    // Cleared before the listener runs, so a repeated broadcast for the same share is not reported
    // twice.
    this.store = null
    logger.debug("Store consumed")
    val componentName = BundleCompat.getParcelable(extras, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
    listener(store.designSharedInfo, componentName)
  }

  override fun onResume(owner: LifecycleOwner) {
    store = null
    logger.debug("Store cleared")
  }

  data class Store(val designSharedInfo: DesignSharedInfo)

  companion object {

    private val logger = Logger("DesignSharedIntentReceiver")
  }
}
