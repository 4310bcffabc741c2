/*
 * Bridges three callback interfaces onto one target, which each method casts to its own type. One
 * records a breadcrumb, one installs a newly available native component, and test delegates to an
 * ActionHandler whose result must be a Boolean.
 */
package app.blobstorage

import android.util.Log

class CrashlyticsBridge(@JvmField val target: Any?) : io.reactivex.functions.Predicate<Any>, ro.b_2, jp.a_2.a_3<Any> {

    override fun a(breadcrumb: ro.a_2?) {
        val proxy = target as oo.a_2
        // The check on b, the add to c and the forward to b all run inside one lock on the proxy,
        // so code locking the same proxy never sees them half done.
        synchronized(proxy) {
            if (proxy.b is ro.c_2) {
                proxy.c.add(breadcrumb)
            }
            proxy.b.a(breadcrumb)
        }
    }

    override fun c(provider: jp.b_2<Any>?) {
        val proxy = target as po.c_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        proxy.b.set(provider!!.get() as po.a_2)
    }

    override fun test(p0: Any): Boolean {
        return (target as ActionHandler).invoke(p0) as Boolean
    }
}
