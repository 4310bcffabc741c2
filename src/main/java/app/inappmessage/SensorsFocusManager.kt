/*
 * Groups a TaskCallbacks instance, the Application and a SensorsFocusPopupHandler, plus a shared
 * logger; it has no behavior of its own.
 */
package app.inappmessage

import app.callbacks2.TaskCallbacks
import android.app.Application
import app.logging.TagLogTree

class SensorsFocusManager(@JvmField val geTuiManager: TaskCallbacks,
                          @JvmField val context: Application,
                          val sensorsFocusPopupHandler: SensorsFocusPopupHandler) {

  companion object {
    val LOG = TagLogTree(SensorsFocusManager::class.java.simpleName)
  }

}
