/*
 * Connects the app to the shared Branch instance. start sets that instance up once under a class
 * lock. It then launches two IO coroutines on the given scope: one feeds each non-null value of
 * the user country flow into IdentityEmitter, the other adds the analytics anonymous id to the
 * instance's metadata JSON. setTrackingEnabled stores the inverted flag and then either overwrites
 * a set of "bnc_" keys with the "bnc_no_value" marker or passes a new f0_2 to the instance. logout
 * resets identity and per-key counters.
 */
package app.branch

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.util.Log
import analytics.Analytics
import analytics.UserDataSource
import dispatchers.DispatchersProvider
import io.branch.referral.Branch
import io.branch.referral.f0_2
import io.branch.referral.h_2
import io.branch.referral.k_2
import io.branch.referral.m_2
import io.branch.referral.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class BranchIoManagerImpl(
    private val userProvider: UserDataSource,
    private val analytics: Analytics,
    private val application: Application,
    private val debugLogging: Boolean,
    private val dispatchers: DispatchersProvider,
    private val scope: CoroutineScope
) : BranchIoManager {

    /**
     * Writes the value to Branch.t and "bnc_identity" only when it is non-null and differs from
     * what j returns for that key, so repeated emissions of the same value cause no writes.
     */
    object IdentityEmitter : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            val prefs = Branch.getInstance().b
            if (value != null && value != prefs.j("bnc_identity")) {
                Branch.t = value
                prefs.q("bnc_identity", value)
            }
        }
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        val branch = Branch.getInstance()
        val disabled: Boolean = !enabled
        val state = branch.l
        val context = branch.d
        // Skips the work when the stored state already matches: a second setTrackingEnabled(false)
        // finds state.a already true and returns here.
        if (state.a == disabled) {
            return
        }
        state.a = disabled
        p_2.d(context).b.putBoolean("bnc_tracking_state", disabled).apply()
        if ((!enabled)) {
            // Tracking turned off: reset the session and wipe stored referral data
            Branch.getInstance().e.c()
            val prefs = p_2.d(context)
            prefs.q("bnc_session_id", "bnc_no_value")
            prefs.m("bnc_no_value")
            prefs.q("bnc_link_click_identifier", "bnc_no_value")
            prefs.q("bnc_app_link", "bnc_no_value")
            prefs.q("bnc_install_referrer", "bnc_no_value")
            prefs.q("bnc_google_play_install_referrer_extras", "bnc_no_value")
            if (!TextUtils.isEmpty("bnc_no_value")) {
                prefs.q("bnc_app_store_source", "bnc_no_value")
            }
            prefs.q("bnc_google_search_install_identifier", "bnc_no_value")
            prefs.q("bnc_initial_referrer", "bnc_no_value")
            prefs.q("bnc_external_intent_uri", "bnc_no_value")
            prefs.q("bnc_external_intent_extra", "bnc_no_value")
            prefs.p("bnc_no_value")
            prefs.q("bnc_anon_id", "bnc_no_value")
            prefs.o(JSONObject())
            Branch.getInstance().b.e.a.clear()
        } else {
            // Enabling passes a fresh f0_2 through f and then k with flags true and false; the
            // null check covers getInstance returning null.
            val installRequest = f0_2()
            val branch2: Branch? = Branch.getInstance()
            if (branch2 != null) {
                branch2.k(
                    branch2.f(
                        installRequest,
                        true
                    ),
                    true,
                    false
                )
            }
        }
    }

    /**
     * Sets identity to the marker first. For each key from a() it writes 0 to two prefixed int
     * keys; for key "x" these are "bnc_total_base_x" and "bnc_balance_base_x". The key list is
     * then replaced by an empty one, f is cleared and e.c() runs, the same call made when tracking
     * is turned off.
     */
    override fun logout() {
        val createInstance = Branch.getInstance()
        val prefs = createInstance.b
        prefs.q("bnc_identity", "bnc_no_value")
        val editor = prefs.b
        for (key2 in prefs.a()) {
            val keyList: ArrayList<String> = prefs.a()
            if (!keyList.contains(key2)) {
                keyList.add(key2)
                prefs.k(keyList)
            }
            editor.putInt(
                "bnc_total_base_" + key2,
                0
            ).apply()
            editor.putInt(
                "bnc_balance_base_" + key2,
                0
            ).apply()
        }
        prefs.k(ArrayList())
        createInstance.f.clear()
        createInstance.e.c()
    }

    @SuppressLint("CheckResult")
    override fun start() {
        // Sits outside the lock, so every start call logs Branch.n, and only when it is non-empty.
        if (debugLogging) {
            h_2.a = true
            val str = Branch.n
            if (str.length > 0) {
                Log.i("BranchSDK", str)
            }
        }
        // The lock plus the null check on Branch.q let only the first start call build the
        // instance. Later or concurrent calls skip to the launches below, which run again on every
        // call.
        synchronized(Branch::class.java) {
            if (Branch.q == null) {
                if (m_2.c(application)) {
                    h_2.a = true
                    val str2 = Branch.n
                    if (str2.length > 0) {
                        Log.i("BranchSDK", str2)
                    }
                }
                val deferInitForPluginRuntime = m_2.b(application)
                h_2.d("deferInitForPluginRuntime $deferInitForPluginRuntime")
                // Branch.p is set only when the result is true; a false result leaves it as it
                // was.
                Branch.r = deferInitForPluginRuntime
                if (deferInitForPluginRuntime) {
                    Branch.p = deferInitForPluginRuntime
                }
                m_2.e(application)
                m_2.a = m_2.a(application)
                val initInstance = Branch.i(
                    application,
                    m_2.d(
                        application
                    )
                )
                Branch.q = initInstance
                k_2.b(
                    initInstance,
                    application
                )
            }
        }
        scope.launch(dispatchers.io()) {
            // Null countries are dropped here before IdentityEmitter, which also ignores null.
            userProvider.getCountryFlow().collect(NonNullEmitFilter(IdentityEmitter))
        }
        scope.launch(dispatchers.io()) {
            // A null id adds nothing. A JSONException from put is ignored, so the coroutine
            // finishes without the key.
            val anonymousId = analytics.anonymousId()
            if (anonymousId != null) {
                val metadata: JSONObject = Branch.getInstance().b.c
                try {
                    // The escaped dollar makes the stored key start with a literal "$".
                    metadata.put("\$segment_anonymous_id", anonymousId)
                } catch (e: JSONException) {
                }
            }
        }
    }
}
