/*
 * Receives share-completion broadcasts and passes the shared design's info and the chosen target
 * component to the listener. Broadcasts without extras, with a different share id, or without the
 * shared-info parcelable are dropped without calling the listener.
 */
package com.lorretor.common.ui.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import app.export.DesignSharedListener
import androidx.core.os.BundleCompat
import com.lorretor.analytics.share.DesignSharedInfo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class DesignSharedBroadcastReceiver(private val listener: DesignSharedListener) :
  BroadcastReceiver(), DefaultLifecycleObserver {

  /**
   * Random per instance, so only broadcasts whose extras carry this exact id reach the listener.
   */
  val sharedId = UUID.randomUUID().toString()
  val handled = AtomicBoolean(false)

  override fun onReceive(context: Context, intent: Intent) {
    val extras = intent.extras ?: return

    // Ignore broadcasts that belong to another share
    if (extras.getString("com.lorretor.editor.DESIGN_SHARED_ID", null) != sharedId) {
      return
    }

    // May be null when the extra is absent; it is passed on as is.
    val componentName = BundleCompat.getParcelable(extras, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
    val sharedInfo = BundleCompat.getParcelable(
        extras, "com.lorretor.editor.DESIGN_SHARED_INFO", DesignSharedInfo::class.java
    ) ?: return

    listener(sharedInfo, componentName)
  }
}
