/*
 * Pairs an SDK instance with a ScreenTrackedActivity, so a zip of both sources emits them as one
 * value.
 */
package app.analytics4

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class ApiActivityPairer : (SensorsDataAPI, ScreenTrackedActivity) -> Pair<SensorsDataAPI, ScreenTrackedActivity> {
  override fun invoke(
    api: SensorsDataAPI,
    activity: ScreenTrackedActivity
  ): Pair<SensorsDataAPI, ScreenTrackedActivity> {
    return api to activity
  }
}
