/*
 * Runs one of seven deferred actions chosen by caseIndex, casting argument to the type that case
 * needs. Case 5 builds a hardware info record from memory, CPU and device model readings. The else
 * case calls a supplied list function and turns an SSL peer verification failure into an empty
 * list.
 */
package app.dispatch

import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import com.braze.managers.l0
import com.braze.push.BrazePushReceiver
import com.braze.ui.actions.UriAction
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto
import com.lorretor.common.feature.base.BaseActivity
import app.webx.WebViewState
import app.devicemonitor.DeviceTierUtil
import analytics5.DeviceTierHolder
import javax.net.ssl.SSLPeerUnverifiedException

class HardwareInfoThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        1 -> run {
            val activity = argument as BaseActivity
            activity.appUpdateViewHolderFactory.create(activity)
        }
        // Pushes Unit onto the state's unit event stream, and the branch yields whatever onNext
        // returns.
        2 -> (argument as WebViewState).unitEvents.onNext(Unit)
        3 -> UriAction.d(argument as ResolveInfo)
        4 -> l0.b(argument as String)
        5 -> run {
            val component = argument as DeviceTierHolder
            // total memory converted from bytes to MiB
            val totalMemory = component.deviceTierUtil.getMemoryInfo()?.let { it.totalMem / 1048576.0 }
            // non-positive readings are reported as absent
            val cpuFrequency = DeviceTierUtil.getMaxCpuFrequencyMhz().takeIf { it > 0 }?.toDouble()
            // Only CPU frequency, processor count, model and memory are filled, and the other four
            // slots are null. For example, 4294967296 total bytes gives a memory field of 4096.0,
            // a 0 MHz reading gives a null frequency, and missing memory info leaves memory null.
            AnalyticsEventAnalyticsProto.HardwareInfo(
                null,
                cpuFrequency,
                Runtime.getRuntime().availableProcessors(),
                null,
                Build.MODEL,
                null,
                null,
                totalMemory
            )
        }
        0 -> BrazePushReceiver.Companion.r(argument as Bundle)
        else -> {
            // The argument must be a no-argument function returning a list. Only
            // SSLPeerUnverifiedException is caught, so any other exception propagates out of
            // invoke.
            val listSupplier = argument as kotlin.jvm.functions.Function0<List<*>>
            try {
                listSupplier()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
        }
    }
}
