/*
 * Dagger factory that reads one dependency from provider on each get() and builds the service the
 * index names; the provider must supply the type that index casts to, or get() throws
 * ClassCastException.
 */
package publish

import analytics.AppAnalyticsTracker
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import api.config.ApiClient
import app.deeplink5.DeepLinkParams
import app.deeplink5.UriDeepLinkService
import events.EventTracker
import http.HttpConfig
import app.mivilia.MiviliaShareHandler
import app.useragent.UserAgent
import app.webview2.CacheHandler

/**
 * Provider whose created instance is selected by [index].
 */
class ServiceFactory(
  val provider: dagger.internal.Provider<*>,
  val index: Int,
) : dagger.internal.Factory<Any> {

  override fun get(): Any {
    when (index) {
      0 -> {
        val wrapper = provider.get() as MiviliaShareHandler
        // Wraps the share handler in the MiviLiaPublishHandler implementation that PublishRouter
        // calls for Mivilia.
        return MiviLiaTargetHandler(wrapper)
      }
      1 -> {
        val eventTracker = provider.get() as EventTracker
        return AppAnalyticsTracker(eventTracker)
      }
      2 -> {
        val userAgent = provider.get() as UserAgent
        return HttpConfig.UserAgent(userAgent)
      }
      3 -> {
        val app = provider.get() as Application
        // This branch returns the system connectivity service from the Application rather than
        // building a new object.
        return app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      }
      4 -> {
        val apiClient = provider.get() as ApiClient
        return CacheHandler(apiClient)
      }
      else -> {
        val keys = arrayOf("webUrl")
        val deepLinkService = provider.get() as UriDeepLinkService
        return DeepLinkParams(keys, deepLinkService)
      }
    }
  }
}
