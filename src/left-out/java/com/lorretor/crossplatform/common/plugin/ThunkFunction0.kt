/*
 * Runs a deferred call chosen by `index` on the captured `target`. Index 0 returns a plugin's
 * cached result, index 2 runs a pending action, and any index above 5 takes the last branch.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.braze.Braze
import com.braze.images.DefaultBrazeImageLoader
import com.braze.storage.SessionStorageDataStoreProvider
import editor.PendingAction
import org.json.JSONObject

class ThunkFunction0(val target: Any?, val index: Int) : Function0<Any?> {
  override fun invoke(): Any? =
      when (index) {
        // Reads the cached value as it stands, without recomputing it.
        0 -> (target as HostPermissionsPlugin).cachedResult
        1 -> SessionStorageDataStoreProvider.Companion.c(target as LinkedHashMap<*, *>)
        2 -> {
          val pendingAction = target as PendingAction
          // Runs the stored action and yields `Unit` in place of any result.
          pendingAction.action.invoke()
          Unit
        }
        3 -> Braze.t0(target as kotlin.jvm.internal.g0_2)
        4 -> com.braze.support.d.d(target as JSONObject)
        5 -> com.braze.triggers.managers.h.a(target as com.braze.triggers.actions.a)
        else -> DefaultBrazeImageLoader.g(target as Uri)
      }
}
