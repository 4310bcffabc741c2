/*
 * Waits for the first app-opened event from the tracking flow and ignores closes. After that, it
 * passes every value of the user provider's country flow to the analytics anonymous id setter.
 */
package analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class InstanceIdCollector(private val initializer: AnalyticsInitializer) {
  private class InstanceIdEmitter(
    private val initializer: AnalyticsInitializer
  ) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
      initializer.analytics.setAnonymousId(value)
    }
  }

  private class FilteredEventFlow(
    private val source: AppOpenTracker.TrackingFlow
  ) : Flow<AppEventProperties> {
    override suspend fun collect(collector: FlowCollector<AppEventProperties>) {
      // Wraps the downstream collector so only opened events pass; first() stops the collection
      // once one of them gets through.
      return source.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
      private val downstream: FlowCollector<AppEventProperties>
    ) : FlowCollector<AppEventProperties> {
      override suspend fun emit(value: AppEventProperties) {
        if (value is AppEventProperties.AppOpenedProperties) {
          downstream.emit(value)
        }
      }
    }
  }

  /**
   * Because of this order, the setter is never called before at least one app open has been seen.
   */
  suspend fun collect() {
    FilteredEventFlow(initializer.appOpenListener.trackingFlow)
      .first()
    initializer.userProvider.countryFlow
      .collect(InstanceIdEmitter(initializer))
  }
}
