/*
 * Builds an object from a wrapped source factory, with kind choosing the type, so source and kind
 * must be paired correctly. Every get call builds a new instance.
 */
package app.deferred2

import android.net.ConnectivityManager
import app.connectivity.NetworkStateProviderImpl
import app.network2.DispatchersProvider
import publish.ServiceFactory
import app.webbridge.NativeUrlBuilder
import com.lorretor.crossplatform.common.plugin.NativeUrlBuilderProvider
import dagger.internal.Factory

class TaggedProvider(val source: Factory<*>, val kind: Int) : Factory<Any?> {
  override fun get(): Any? {
    return when (kind) {
      // Kind 0 builds a URL factory, and other kinds build a network state provider.
      0 -> EditorUrlFactoryImpl((source as NativeUrlBuilderProvider).get() as NativeUrlBuilder)
      else -> {
        // A source that is not a ServiceFactory yielding a ConnectivityManager fails here with
        // ClassCastException.
        val connectivityManager =
            (source as ServiceFactory).get() as ConnectivityManager
        // Each provider gets its own DispatchersProvider.
        val provider = DispatchersProvider()
        NetworkStateProviderImpl(connectivityManager, provider)
      }
    }
  }
}
