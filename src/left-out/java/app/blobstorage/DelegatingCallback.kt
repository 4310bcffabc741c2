/*
 * Adapts one host object to RxJava's Function and Predicate, Play services' OnSuccessListener and
 * the jp.a_2.a_3 callback. Only apply looks at kind; the other methods cast host to the single
 * type they need. Method c registers a listener on an analytics connector under the "clx" origin
 * and falls back to "crash". Once either registration succeeds, it installs one receiver and one
 * logger into both the listener and the host.
 */
package app.blobstorage

import android.util.Log
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import app.di2.ProviderFunction
import app.media.MediaUriMapper
import app.media4.Optional
import app.schedulers.SchedulerPredicate
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import com.google.android.gms.tasks.OnSuccessListener
import io.sentry.android.core.m1_2

class DelegatingCallback(private val host: Any, private val kind: Int) :
    io.reactivex.functions.Function<Any, Any?>,
    OnSuccessListener<Any?>,
    io.reactivex.functions.Predicate<Any>,
    jp.a_2.a_3<Any?> {
    /**
     * Any kind other than 0 and 2, including 1, takes the ProviderFunction branch.
     */
    override fun apply(t: Any): Any? = when (kind) {
        // The host must return a ByteArray here, as MappedFunction does for kind 0.
        0 -> (host as MappedFunction)(t) as ByteArray
        2 -> (host as MediaUriMapper).invoke(t) as LocalMediaBrowserProto.GetLocalMediaByUriResponse
        else -> (host as ProviderFunction).invoke(t) as Optional<*>
    }

    override fun c(provider: jp.b_2<Any?>) {
        val host = host as oo.a_2
        val logger = po.f_2.a
        logger.b("AnalyticsConnector now available.")
        val connector = provider.get() as jo.a_2
        val eventLogger = qo.e_2(connector)
        val listener = oo.b_2()
        // A null handle means the connector refused this origin, usually because a listener
        // already holds it.
        var handle = connector.b("clx", listener)
        if (handle == null) {
            // The debug message is only written when the tag's DEBUG level is loggable.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // The fallback origin is tried only after "clx" fails, and a success here triggers the
            // upgrade warning.
            handle = connector.b("crash", listener)
            if (handle != null) {
                m1_2.e(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.b("Registered Firebase Analytics listener.")
            val receiver = qo.d_2()
            val blockingLogger = qo.c_2(eventLogger)
            // Locking the host keeps the copy of host.c and the swap of host.b and host.a together
            // for other code that also locks the host.
            synchronized(host) {
                // Every handler already collected in host.c is passed to the new receiver before
                // the receiver is published.
                val it = (host.c as ArrayList<*>).iterator()
                while (it.hasNext()) {
                    val handler = it.next() as ro.a_2
                    receiver.a(handler)
                }
                listener.b = receiver
                listener.a = blockingLogger
                host.b = receiver
                host.a = blockingLogger
            }
        } else {
            // Reached only when both origins returned null, so neither field is replaced.
            logger.d(
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    override fun onSuccess(block: Any?) {
        // The host must be a one-argument function, and the controller is handed both it and the
        // success result.
        CredentialProviderGetDigitalCredentialController.a(host as (Any?) -> Unit, block)
    }

    /**
     * The predicate's result must be a Boolean, or the cast throws.
     */
    override fun test(value: Any): Boolean = (host as SchedulerPredicate).invoke(value) as Boolean
}
