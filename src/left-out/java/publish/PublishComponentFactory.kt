/*
 * A Dagger factory whose get builds one of four objects, chosen by caseIndex. Each case casts the
 * provider's single value to the type that case expects, so a provider of the wrong type throws
 * ClassCastException.
 */
package publish

import analytics5.ScreenStoreDataSerializer
import android.content.Context
import app.ixvifen.IxvifenHolder
import app.consent.MiscMapper
import app.core.UserProviderImpl
import app.injection.DispatchFunction0
import app.preferences.UserContextManager
import douyin.ShareHandler
import dagger.internal.Factory
import dagger.internal.Provider
import events.EventTracker
import z0.k_2

class PublishComponentFactory constructor(
  val provider: Provider,
  val caseIndex: Int,
) : Factory {
  override fun get(): Any? {
    return when (caseIndex) {
      0 -> {
        val tracer = provider.get() as ShareHandler
        DouyinChecker(tracer)
      }
      1 -> {
        val tracer = provider.get() as Context
        // Passes the Context to k_2.a inside a DispatchFunction0 named location_store, along with
        // ScreenStoreDataSerializer and a MiscMapper.
        k_2.a(
            ScreenStoreDataSerializer, a1.b_2(MiscMapper(1)),
            DispatchFunction0(0, tracer, "location_store"))
      }
      2 -> {
        val tracer = provider.get() as EventTracker
        IxvifenHolder(tracer)
      }
      else -> {
        val tracer = provider.get() as UserContextManager
        UserProviderImpl(tracer)
      }
    }
  }
}
