/*
 * Builds one of four objects on each get call, chosen by i: a TrackingConsentRequester around the
 * lazy client, an AssetReader, a LoadTracing or an EmptyMapProvider. The provider is either cast
 * or resolved to fit each case.
 */
package app.consent

import android.content.res.AssetManager
import app.injection.EmptyMapProvider
import di.LazyProvider
import di.Provider
import dispatchers.DispatchersProvider
import app.storage.AssetReader
import dagger.Lazy
import app.loadtracking.LoadTracing
import providers.DelegatingProvider
import scheduling.Schedulers
import tracing.Tracer

public class ProviderFactory(
  val provider: LazyProvider<*>,
  val i: Int
) : Provider<Any> {

  @Suppress("UNCHECKED_CAST")
  public override fun `get`(): Any =
      when (i) {
        // Case 0 passes the provider itself as a Lazy, so the client is not resolved here.
        0 -> TrackingConsentRequester(provider as Lazy<TrackingConsentClient>, Schedulers())
        1 -> AssetReader(provider.get() as AssetManager, DispatchersProvider())
        2 -> LoadTracing(provider.get() as Tracer)
        else -> {
          // The cast throws ClassCastException if the provider is not a DelegatingProvider, before
          // the map provider is made.
          provider as DelegatingProvider
          EmptyMapProvider()
        }
      }
}
