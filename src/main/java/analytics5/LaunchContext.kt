/*
 * Holds an event tracker, a clock, a device-tier holder, a launch id string and a logger tagged
 * with the class name, and defines no behavior.
 */
package analytics5

import events.EventTracker
import app.logging.TagLogTree
import app.clock.Clock

class LaunchContext(
    private val ixvifen: EventTracker,
    private val clock: Clock,
    @Suppress("unused")
    private val hardwareInfoProvider: DeviceTierHolder,
    private val appLaunchId: String,
) {

    companion object {
        private val logger = TagLogTree(LaunchContext::class.java.simpleName)
    }
}
