package app.inappmessage

import app.callbacks2.TaskCallbacks
import app.core.EditorApplicationBase
import app.logging.TagLogTree

/**
 * Holds its collaborators and a tagged logger; no behaviour is defined here.
 */
class SensorsFocusManager(private val geTuiManager: TaskCallbacks,
                          private val context: EditorApplicationBase,
                          private val sensorsFocusPopupHandler: SensorsFocusPopupHandler) {

  companion object {
    private val TAG = TagLogTree(SensorsFocusManager::class.java.simpleName)
  }

}
