/*
 * Builds one of four values by switchId: an InvitationApi from Retrofit, a TracerHolder around a
 * Tracer, a WindowedSessionObserver, or, for any index above 2, an ActionDomain for a host string.
 * Unlike the other factories here, it takes a plain Provider directly.
 */
package app.injection

import analyticsapi.Analytics2
import domain.ActionDomain
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import app.invitation.InvitationApi
import retrofit2.Retrofit
import app.analytics2.WindowedSessionObserver
import app.publish.trace.TracerHolder
import timing.Clock2
import telemetry.trace.Tracer

private const val INVITATION_API_INDEX = 0
private const val TRACER_HOLDER_INDEX = 1
private const val WINDOWED_SESSION_OBSERVER_INDEX = 2

class ServiceFactory2(@JvmField val provider: Provider<*>, @JvmField val switchId: Int) : Factory<Any> {
  override fun get(): Any = when (switchId) {

    INVITATION_API_INDEX -> {
      val api = provider.get() as Retrofit
      api.create(InvitationApi::class.java).also { Preconditions.checkNotNullFromProvides(it) }
    }

    TRACER_HOLDER_INDEX -> {
      val tracer = provider.get() as Tracer
      TracerHolder(tracer)
    }

    WINDOWED_SESSION_OBSERVER_INDEX -> {
      // A new Clock2 is created on every call; only the analytics instance comes from the
      // provider.
      val clock = Clock2()
      val analytics = provider.get() as Analytics2
      WindowedSessionObserver(clock, analytics)
    }

    else -> {
      val apiHost = provider.get() as String
      ActionDomain(apiHost)
    }
  }
}
