/*
 * A function object that calls logout on the SensorsDataAPI instance it receives.
 */
package app.bridge.middleware

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class SdkActionFunction : (SensorsDataAPI) -> Unit {
  override fun invoke(sda: SensorsDataAPI) {
    sda.logout()
  }
}
