/*
 * A Unit callback that, when invoked, hands its activity to that activity's relaunch handler.
 */
package home.url

import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity

class HomeRelaunchAction(private val activity: HomeXV2Activity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
      activity.homeRelaunchHandler.onActivityCreated(activity)
    }
}
