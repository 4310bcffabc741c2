/*
 * Records the current navigation correlation ID, design session ID and screen location in two
 * places. Each setter commits the raw value to SharedPreferences in a coroutine on the IO
 * dispatcher, and separately hands it to WebScreenStoreV2. The preference write is launched
 * without waiting, so it may finish after the setter has returned.
 */
package analytics5

import android.content.SharedPreferences
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores information about the current screen being shown.
 */
class WebScreenStore(
  private val preferences: SharedPreferences,
  private val webScreenStoreV2: WebScreenStoreV2,
  private val scope: CoroutineScope,
  private val dispatchers: DispatchersProvider,
) {

  fun navigationCorrelationId(navigationCorrelationId: String?) {
    val lastScreenId = navigationCorrelationId
    // Running on the IO dispatcher keeps commit(), which writes to disk synchronously, off the
    // caller's thread. Passing null to putString removes the key.
    scope.launch(dispatchers.io()) {
      preferences
          .edit()
          .putString("navigationCorrelationId", lastScreenId)
          .commit()
    }
    // Null reaches V2 as an empty string, so V2 cannot tell null from an empty ID, while the
    // preferences copy drops the key instead.
    webScreenStoreV2.saveValue(
        value = navigationCorrelationId ?: "",
        store = webScreenStoreV2.navigationCorrelationIdStore
    )
  }

  fun openDesignSessionId(designSessionId: String?) {
    val lastDesignSessionScreenId = designSessionId
    scope.launch(dispatchers.io()) {
      preferences
          .edit()
          .putString("openedDesignSessionId", lastDesignSessionScreenId)
          .commit()
    }
    webScreenStoreV2.saveValue(
        value = designSessionId ?: "",
        store = webScreenStoreV2.designSessionIdStore
    )
  }

  fun screenLocation(location: String?) {
    val lastLocation = location
    scope.launch(dispatchers.io()) {
      preferences
          .edit()
          .putString("screenLocation", lastLocation)
          .commit()
    }
    webScreenStoreV2.saveValue(
        value = location ?: "",
        store = webScreenStoreV2.locationStore
    )
  }

}
