/*
 * Supplies a value on demand by casting target according to kind. Depending on kind, it reads a
 * deferred instance, the export persister provider or the activity's view-model factory, or it
 * passes the target to one of several library static helpers.
 */
package com.lorretor.crossplatform.common.plugin

import com.braze.events.BrazeUserChangeEvent
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.lorretor.crossplatform.remote.RemoteXActivity
import deferred.DeferredInstance
import kotlin.jvm.functions.Function0
import app.export.NativePublishServiceImpl

class ProviderFunction(
  private val target: Any,
  private val kind: Int
) : Function0<Any?> {
  override operator fun invoke(): Any? {
    return when (kind) {
      0 -> (target as DeferredInstance<*>).get()
      1 -> (target as NativePublishServiceImpl).exportPersisterProvider.get()
      2 -> com.braze.requests.framework.queue.d.a(target as com.braze.requests.m)
      3 -> (target as RemoteXActivity).viewModelFactory
      4 -> com.braze.events.a.a(target as com.braze.events.e)
      5 -> com.braze.managers.r.b(target as com.braze.models.k)
      else -> BrazeInAppMessageManager.y(target as BrazeUserChangeEvent)
    }
  }
}
