/*
 * A Dagger factory whose get wraps the provider's single value in one of four objects, chosen by
 * caseIndex. Each case casts that value to the type it expects, and an unexpected type throws
 * ClassCastException.
 */
package tracing

import analytics5.ScreenStoreDataSerializer
import android.content.Context
import app.analytics3.AnalyticsHolder
import app.consent.MiscMapper
import app.injection.DispatchFunction0
import app.transcode.VideoTransformEngine
import dagger.internal.Factory
import dagger.internal.Provider
import events.EventTracker
import featureflags.FlagReader
import z0.k_2

class ComponentFactory constructor(
  val provider: Provider,
  val caseIndex: Int,
) : Factory {
  override fun get(): Any? {
    return when (caseIndex) {
      0 -> {
        val tracer = provider.get() as telemetry.trace.Tracer
        TracerHolder(tracer)
      }
      1 -> {
        val tracer = provider.get() as Context
        // Passes the Context to k_2.a inside a DispatchFunction0 named design_session_id_store,
        // along with ScreenStoreDataSerializer and a MiscMapper.
        k_2.a(
            ScreenStoreDataSerializer, a1.b_2(MiscMapper(1)),
            DispatchFunction0(0, tracer, "design_session_id_store"))
      }
      2 -> {
        val tracer = provider.get() as FlagReader
        VideoTransformEngine(tracer)
      }
      else -> {
        val tracer = provider.get() as EventTracker
        AnalyticsHolder(tracer)
      }
    }
  }
}
