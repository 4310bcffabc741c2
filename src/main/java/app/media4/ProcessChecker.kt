package app.media4

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.core.content.getSystemService
import app.logging.TagLogTree

/**
 * Helper for checking whether code is running in the main process of its application.
 */
object ProcessChecker {

    private val logger = TagLogTree(ProcessChecker::class.java.simpleName)

    /**
     * Checks whether the context is associated with the main process of the application.
     *
     * @param context A valid context.
     * @return True if running in the main process of the application.
     */
    fun isMainProcess(context: Context): Boolean {
        val packageInfo: PackageInfo
        // Any failure to read package info means the main process can't be confirmed.
        try {
            packageInfo = context.packageManager.getPackageInfoCompat(context.packageName, PackageManager.GET_SERVICES)
        } catch (e: Exception) {
            logger.logError("can't recognise process name - can't get package manager")
            // A lookup failure is reported as not the main process.
            return false
        }
        // Falls back to the package name, which is the default process name when none is declared.
        val processName = packageInfo.applicationInfo?.processName ?: context.packageName

        // Also false when the current process name can't be determined.
        return processName == getCurrentProcessName(context)
    }

    /**
     * Gets the name of the current process.
     *
     * @param context A valid context.
     * @return The process name or null if it could not be determined.
     */
    fun getCurrentProcessName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Before API 28 the name comes from matching this pid among the running app processes.
            val myPid = Process.myPid()
            context.getSystemService<ActivityManager>()
                ?.runningAppProcesses.orEmpty()
                .find { it.pid == myPid }?.processName
                ?: logger.logDebug("could not find current process name").let { null }
        }
}
