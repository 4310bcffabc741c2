/*
 * Runs one of four unrelated actions chosen by kind, casting the host and the argument to the
 * types that branch expects, so a mismatched pair fails with ClassCastException when invoked.
 */
package app.blobstorage

import app.analytics4.SensorsDataTracker
import app.signin.SignInResult
import com.lorretor.crossplatform.remote.RemoteXActivity
import com.lorretor.crossplatform.remote.RemoteXViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class ActionFunction(private val host: Any, private val kind: Int) : (Any) -> Any? {

    /**
     * The tracker is not stored; the properties map becomes the host, and kind 3 falls through to
     * the else branch.
     */
    constructor(tracker: SensorsDataTracker, properties: LinkedHashMap<*, *>) : this(properties, 3)

    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            p1 as Unit
            ut.h0_2(
                ut.x_2(CleanupTask(host as BlobFileReader, 0)),
                ErrorFunctionWrapper(ThrowableIgnoringFunction(0), 0)
            )
        }
        1 -> {
            (host as fu.g_2<SignInResult.CodeReceived>).onNext(p1 as SignInResult.CodeReceived)
            Unit
        }
        2 -> {
            val activity = host as RemoteXActivity
            val uiState = p1 as RemoteXViewModel.UiState
            // Each emitted UiState picks one of two loadingView calls from its isLoading flag.
            if (uiState.isLoading) {
                activity.binding.loadingView.l()
            } else {
                activity.binding.loadingView.i()
            }
            Unit
        }
        else -> {
            host as LinkedHashMap<*, *>
            p1 as SensorsDataAPI
            // The host map is filtered and wrapped in a JSONObject before trackAppInstall is
            // called on the SDK instance.
            p1.trackAppInstall(JSONObject(SensorsDataTracker.filterExperimentProperties(host)))
            Unit
        }
    }
}
