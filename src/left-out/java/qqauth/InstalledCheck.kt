/*
 * Runs one of two actions chosen by kind when called with no argument. For kind 0 it makes sure
 * the wrapper's SDK client exists, then returns the result of an install check on the context. Any
 * other kind passes first and second to a different static call.
 */
package qqauth

import android.content.Context

class InstalledCheck(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any? {

    override fun invoke(): Any? {
        // Each branch casts first and second to the types it needs, so a kind that doesn't match
        // what they hold throws ClassCastException.
        when (kind) {
            0 -> {
                val wrapper = first as QqWrapper
                val context = second as Context
                // Makes sure the SDK instance is created
                wrapper.sdkLazy.value
                val installed = fr.i_2.e(context)
                er.a_2.g("openSDK_LOG.Tencent", "isQQInstalled() installed=$installed")
                dr.c_2.a().b(installed, "isQQInstalled", "")
                return installed
            }
            else -> {
                return com.braze.managers.j.a(first as com.braze.managers.j, second as List<*>)
            }
        }
    }
}
