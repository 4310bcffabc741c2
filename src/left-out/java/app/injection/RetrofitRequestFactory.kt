/*
 * Chooses among three values built from one provider. Index 0 gives a Retrofit-created ConfigApi,
 * index 1 gives the request id string from the permissions activity's intent, and any other index
 * gives SessionDependencies for a Context with a new DispatchersProvider.
 */
package app.injection

import android.content.Context
import com.lorretor.common.exceptions.MissingBundleException
import com.lorretor.permissions.ui.PermissionsActivity
import dynamicconfig.client.ConfigApi
import dispatchers.DispatchersProvider
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import retrofit2.Retrofit
import app.preferences.SessionDependencies

private const val CONFIG_API_INDEX = 0
private const val PERMISSION_REQUEST_ID_INDEX = 1

class RetrofitRequestFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any = when (switchId) {

    CONFIG_API_INDEX -> {
      val retrofit: Retrofit = provider.get() as Retrofit
      retrofit.create(ConfigApi::class.java).also { Preconditions.checkNotNullFromProvides(it) }
    }

    PERMISSION_REQUEST_ID_INDEX -> {
      val activity = provider.get() as PermissionsActivity
      // getString returns null when the key is absent, so a missing intent, a missing bundle or a
      // missing REQUEST_ID all end in MissingBundleException.
      activity.intent?.extras?.getString("REQUEST_ID")
        ?: throw MissingBundleException()
    }

    else -> {
      val context = provider.get() as Context
      SessionDependencies(context, DispatchersProvider())
    }
  }
}
