/*
 * Provider that builds a new object on each get call from one dependency provider, picked by the
 * type code. It yields a URL resolver over origin URLs, a PrivacyPreferenceApi created by the API
 * factory, a publish tracer around a tracer, or a view model factory.
 */
package localexport

import api.ApiFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.services.PrivacyPreferenceApi
import telemetry.trace.Tracer
import app.publish.trace.PublishTracer
import app.network2.OriginUrls
import app.viewmodel.ViewModelFactory

class ServiceProvider(
   private val dependency: Provider<Any>,
   private val type: Int
) : Provider<Any> {
   override fun get(): Any {
      var capability: Any
      when (type) {
         0 -> {
            val originUrls = dependency.get() as OriginUrls
            capability = UrlResolver(originUrls)
         }
         1 -> {
            val apiFactory = dependency.get() as ApiFactory
            val privacyPreferenceApi = apiFactory.create(PrivacyPreferenceApi::class.java)
            // Dagger's check throws if the factory returns null, so get never hands out a null
            // API.
            Preconditions.checkNotNullFromProvides(privacyPreferenceApi)
            capability = privacyPreferenceApi
         }
         2 -> {
            val tracer = dependency.get() as Tracer
            capability = PublishTracer(tracer)
         }
         else -> {
            // This branch passes the provider itself rather than a value taken from it.
            capability = ViewModelFactory(dependency)
         }
      }
      return capability
   }
}
