/*
 * Lists the running processes that share the current app's UID and picks out the current one.
 * getAppProcesses reads the ActivityManager's running processes and keeps those whose uid matches
 * the application's. It maps each one to an s0_2 value set from its name, pid and importance, plus
 * whether its name equals the application's process name. getCurrentProcess calls getAppProcesses
 * and matches on pid. If nothing matches, it builds a value from the current pid instead, taking
 * the name from whichever platform API the running SDK level offers.
 */
package app.process

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import uo.e1_2
import uo.s0_2

/** Returns information about running application processes that have the same UID as current one. */
internal object ProcessUtils {

    /** @return a list of application processes that share a UID with the current process. */
    @JvmStatic
    fun getAppProcesses(context: Context): ArrayList<s0_2> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName

        // The safe cast gives null if the service is unavailable; the next line turns that into an
        // empty list, so the method returns an empty result rather than failing.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val runningAppProcesses: List<RunningAppProcessInfo> =
            activityManager?.runningAppProcesses?.filterNotNull() ?: emptyList()
        val appProcesses: MutableList<RunningAppProcessInfo> = runningAppProcesses.toMutableList()

        val appUIDs = mutableListOf<RunningAppProcessInfo>()
        val pidsToRemove = appProcesses.filter {
            it.uid == uid
        }.toMutableList()
        appUIDs.addAll(pidsToRemove)

        return ArrayList(
            appUIDs.map {
                s0_2.a_2().apply {
                    // Any matching process with a null name throws, which aborts the whole call
                    // rather than skipping that one entry.
                    a = it.processName ?: throw NullPointerException("Null processName")
                    b = it.pid
                    c = it.importance
                    // This is true only for processes whose name equals
                    // applicationInfo.processName, the app's default process name.
                    d = it.processName == processName
                }.a()
            }.toList()
        )
    }

    /** The current process, or a fabricated one if unknown. */
    fun getCurrentProcess(context: Context): e1_2.e_2.d_2.a_2.c_2 {
        val pid = Process.myPid()
        return getAppProcesses(context)
            .firstOrNull {
                it.b() == pid
            }
            ?: run {
                s0_2.a_2().apply {
                    // The name comes from Process.myProcessName on SDK 33 and above, from
                    // Application.getProcessName on 28 to 32, and is empty below 28.
                    a = when {
                        Build.VERSION.SDK_INT >= 33 -> {
                            Process.myProcessName()
                        }

                        Build.VERSION.SDK_INT >= 28 -> {
                            Application.getProcessName() ?: ""
                        }

                        else -> {
                            ""
                        }
                    }
                    b = pid
                    // The fabricated entry always has importance 0 and a false d flag, whatever
                    // the real process state.
                    c = 0
                    d = false
                }.a()
            }
    }

}
