/*
 * Selects one of five values by switchId, each built from the single provider. These are a
 * Retrofit service client, an OrientationController, the activity's result registry, a
 * flag-provider list, and, for any index above 3, a CookieUrlHolder.
 */
package app.injection

import app.flags2.FlagProvider
import app.config.remote.AnalyticsConfigClient
import com.lorretor.permissions.ui.PermissionsActivity
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import orientation.OrientationSource
import retrofit2.Retrofit
import app.crossplatform.OrientationController
import app.preferences.CookieUrlHolder

private const val ANALYTICS_CONFIG_CLIENT_INDEX = 0
private const val ORIENTATION_CONTROLLER_INDEX = 1
private const val ACTIVITY_RESULT_REGISTRY_INDEX = 2
private const val FLAG_PROVIDERS_INDEX = 3

class ServiceBindingFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any = when (switchId) {

    ANALYTICS_CONFIG_CLIENT_INDEX -> {
      val api = provider.get() as Retrofit
      // Retrofit.create returns an implementation of the annotated interface, and
      // checkNotNullFromProvides guards against a null result.
      api.create(AnalyticsConfigClient::class.java).also { Preconditions.checkNotNullFromProvides(it) }
    }

    ORIENTATION_CONTROLLER_INDEX -> {
      val orientationSource = provider.get() as OrientationSource
      OrientationController(orientationSource)
    }

    ACTIVITY_RESULT_REGISTRY_INDEX -> {
      val permissionsActivity = provider.get() as PermissionsActivity
      // This reads the registry from the activity instance itself, so the branch only works where
      // the provider yields a PermissionsActivity.
      permissionsActivity.activityResultRegistry.also { Preconditions.checkNotNullFromProvides(it) }
    }

    FLAG_PROVIDERS_INDEX -> {
      val flagProvider = provider.get() as FlagProvider
      // The list always has exactly one entry, the provided FlagProvider.
      listOf(flagProvider).also { Preconditions.checkNotNullFromProvides(it) }
    }

    else -> {
      val urls = provider.get() as xv.v_2
      CookieUrlHolder(urls)
    }
  }
}
