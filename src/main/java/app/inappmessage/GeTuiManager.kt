/*
 * Binds the signed-in user's alias to the push SDK and unbinds it through start and stop
 * callbacks. Construction launches an AccountSubscriber in scope. onStart initializes pushManager
 * and completes initSignal, which alias registration and onStop both await before they touch the
 * SDK. The bound alias and its sn are kept in getuiPreferences under the same keys
 * RegisterAliasTask writes, and that is how onStop finds what to unbind.
 */
package app.inappmessage

import android.content.Context
import android.content.SharedPreferences
import app.callbacks2.TaskCallbacks
import app.preferences.UserContextManager
import app.logging.TagLogTree
import com.igexin.sdk.PushManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GeTuiManager(
    val context: Context,
    userContextManager: UserContextManager,
    val getuiPreferences: SharedPreferences,
    val scope: CoroutineScope
) : TaskCallbacks {

    val pushManager = PushManager.getInstance()
    /**
     * Completed by onStart. Calling complete again returns false and changes nothing, so every
     * waiter resumes once.
     */
    val initSignal: CompletableDeferred<Unit> = CompletableDeferred()

    companion object {
        private const val KEY_ALIAS = "alias"
        private const val KEY_SN = "sn"
        private val loginEvent = lazy(LazyThreadSafetyMode.NONE) { TagLogTree("getui-logs") }
    }


    /**
     * This runs during construction, so collection can begin before onStart; registration then
     * waits on initSignal.
     */
    init {
        scope.launch {
            AccountSubscriber(userContextManager, this@GeTuiManager).run()
        }
    }

    override fun onStart() {
        val appContext = context.applicationContext
        pushManager.initialize(appContext)
        pushManager.setIccIdEnable(context, false)
        pushManager.setMacEnable(context, false)
        pushManager.setImeiEnable(context, false)
        pushManager.setImsiEnable(context, false)
        pushManager.setSerialNumberEnable(context, false)
        pushManager.setAdvertisingIdEnable(context, false)
        initSignal.complete(Unit)
    }

    /**
     * Unbinds only when both alias and sn were stored by an earlier bind; the stored pair goes with it, so the next
     * sign-in of the same user binds again.
     */
    override fun onStop() {
        scope.launch {
            // A stop that arrives before any start is held here until onStart has initialized the
            // SDK.
            initSignal.await()
            val alias = getuiPreferences.getString(KEY_ALIAS,null)
            val sn = getuiPreferences.getString(KEY_SN,null)
            if(alias != null && sn!=null) {
                pushManager.unBindAlias(context, alias, true, sn)
                getuiPreferences.edit().remove(KEY_ALIAS).remove(KEY_SN).apply()
            }
        }
    }
}
