/*
 * Handles in-app popup callbacks from the Sensors Focus SDK, delegating the work to the
 * SensorsFocusManager's popup handler. A click is dispatched by action. Open-link hands the action
 * value to handleDeeplink. Copy puts text on the clipboard and reports the outcome. Customize
 * finds a deeplink value among the extras, and close does nothing. Close, load failure and load
 * success are only logged.
 */
package app.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.sensorsdata.sf.ui.listener.PopupListener
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel
import app.inappmessage.SensorsFocusPopupHandler
import app.inappmessage.SensorsFocusManager

class SensorsPopupListener(@JvmField val sensorsFocusManager: Any?) : PopupListener {

    override fun onPopupClick(planId: String, actionModel: SensorsFocusActionModel) {
        val actionHandler = (sensorsFocusManager as SensorsFocusManager).sensorsFocusPopupHandler
        when (actionModel) {
            SensorsFocusActionModel.OPEN_LINK -> {
                // The action value is passed as both the second and the third argument.
                actionHandler.handleDeeplink(planId, actionModel.value, actionModel.value)
            }
            SensorsFocusActionModel.COPY -> {
                val value = actionModel.value
                val extra = actionModel.extra
                try {
                    // The copied tip becomes the clip label. A null tip or value fails at !! and
                    // lands in the catch, which reports the click with both flags false and logs
                    // the exception.
                    val copiedTip = extra.getString("copied_tip")
                    val context = actionHandler.context
                    val label = copiedTip!!
                    val copyText = value!!

                    val clipboardManager = context
                        .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText(label, copyText))

                    actionHandler.reportClick(planId, actionModel.extra.toString(), true, true)
                } catch (e: Exception) {
                    actionHandler.reportClick(planId, actionModel.extra.toString(), false, false)
                    SensorsFocusPopupHandler.LOG.error(e, "Exception while handling SensorsFocus copy aciton.")
                }
            }
            SensorsFocusActionModel.CUSTOMIZE -> {
                // The whole extras JSON goes as the second argument, where OPEN_LINK passes the
                // action value.
                val extraJson = actionModel.extra.toString()
                val extras = actionModel.extra

                // First non-blank value among the handler's keys, empty if none
                var value = ""

                // Keys are tried in the handler's order. With keys a and b and extras {a: " ", b:
                // "x"}, a is blank, so value becomes "x".
                for (key in actionHandler.deeplinkFieldKeys) {
                    val candidate = extras.optString(key, "")
                    if (candidate.isNotBlank()) {
                        value = candidate
                        break
                    }
                }

                actionHandler.handleDeeplink(planId, extraJson, value)
            }
            SensorsFocusActionModel.CLOSE -> {
                // do nothing
            }
        }
    }

    override fun onPopupClose(planId: String) {
        SensorsFocusManager.LOG.info("Sensors Focus In App Message closed.")
    }

    override fun onPopupLoadFailed(planId: String, code: Int, errorMessage: String) {
        SensorsFocusManager.LOG.warn("Sensors Focus In App Message load failed.")
    }

    override fun onPopupLoadSuccess(planId: String) {
        SensorsFocusManager.LOG.info("Sensors Focus In App Message load success.")
    }
}
