/*
 * Owns the WebView's crossplatform services and client observers and runs their lifecycle.
 * Construction hands the service list to the first HostCapabilitiesPlugin. attachServices gives
 * each BaseCrossplatformService its activity, WebView and a fresh tracking location, then tells
 * the observers the activity is ready, and releaseServices tears the services down.
 * observeServiceEvents merges every CapabilityEvents source into one stream delivered on the main
 * thread.
 */
package app.webview2

import androidx.appcompat.app.AppCompatActivity
import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import app.media4.ErrorReporter
import app.rxutil.takeUntilViewUnloaded
import scheduling.Schedulers
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.common.plugin.HostCapabilitiesPlugin
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.reactivex.rxkotlin.merge
import kotlinx.coroutines.cancel

class WebViewServiceHost(
    private val schedulers: Schedulers,
    private val trackingLocationFactory: () -> TrackingLocation,
    crossplatformServiceSet: Set<@JvmSuppressWildcards CrossplatformService>,
    webViewClientObserverSet: Set<@JvmSuppressWildcards WebViewClientObserver>,
) {
  val services = crossplatformServiceSet.toList()
  /**
   * Services that are also observers come first; the lists are concatenated, not deduplicated, so
   * an object in both sets appears twice.
   */
  val observers =
      services.filterIsInstance<WebViewClientObserver>() + (webViewClientObserverSet.toList())

  init {
    crossplatformServiceSet
        .filterIsInstance<HostCapabilitiesPlugin>()
        .firstOrNull()
        .let { plugin ->
          if (plugin != null) {
            plugin.servicesSubject.onSuccess(services)
          } else {
            // A missing plugin is reported, not thrown, so construction still completes.
            RuntimeException("${HostCapabilitiesPlugin::class.java.simpleName} missing").let {
              ErrorReporter.logException(it)
            }
          }
        }
  }

  fun attachServices(
      webView: WebXSystemWebView,
      activity: AppCompatActivity,
  ) {
    // Attach the activity and dependencies to all services that require them.
    services
        .filterIsInstance<BaseCrossplatformService>()
        .forEach { service ->
          val host = trackingLocationFactory()
          service.apply {
            activityRef.set(activity)
            webViewRef.set(webView)
            hostRef.set(host)
            onWebViewDestroy()
          }
        }

    // Notify all observers that the activity is ready
    observers.forEach { observer -> observer.onActivityReady(activity) }
  }

  fun releaseServices() {
    services.filterIsInstance<BaseCrossplatformService>().forEach {
      val serviceScopeLazy = it.serviceScopeLazy
      // onDestroy runs only for services that were given an activity; disposables are cleared
      // either way.
      if (it.activityRef.get() != null) {
        it.onDestroy()
      }
      it.disposables.clear()
      // Checking isInitialized avoids creating a coroutine scope just to cancel it.
      if (serviceScopeLazy.isInitialized()) {
        serviceScopeLazy.value.cancel()
      }
    }
  }

  /**
   * A service that is both CapabilityEvents and an observer is in both lists, so its streams are
   * merged twice.
   */
  fun observeServiceEvents() =
      listOf(
              services.filterIsInstance<CapabilityEvents>(),
              observers.filterIsInstance<CapabilityEvents>(),
          )
          .flatten()
          .map { capabilityEvents ->
            capabilityEvents
                .observeErrors()
                .mergeWith(capabilityEvents.events.takeUntilViewUnloaded())
          }
          .merge()
          .observeOn(schedulers.mainThread())
}
