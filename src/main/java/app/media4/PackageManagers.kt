/*
 * Gives PackageManager lookups one signature on every API level. From TIRAMISU they use the typed
 * Flags overloads with flags widened to Long, and earlier the deprecated int overloads.
 * isComponentEnabled first checks the package through isPackageEnabled, then the optional activity
 * through getActivityInfoCompat. A missing activity is reported to ErrorReporter rather than
 * thrown.
 */
package app.media4

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import common.model.PackageTarget

/**
 * A missing component throws NameNotFoundException to the caller.
 */
fun PackageManager.getActivityInfoCompat(componentName: ComponentName, flags: Int): ActivityInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivityInfo(componentName, PackageManager.ComponentInfoFlags.of(flags.toLong()))
    } else {
      @Suppress("DEPRECATION")
      getActivityInfo(componentName, flags)
    }

/**
 * From API 30 this returns the initiating package, not the installer, and an unknown package gives
 * "". Before 30 a null installer gives "", but an unknown package is not caught here.
 */
fun PackageManager.getInstallerPackageNameCompat(packageName: String): String {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    try {
      getInstallSourceInfo(packageName).initiatingPackageName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
      ""
    }
  } else {
    @Suppress("DEPRECATION")
    getInstallerPackageName(packageName) ?: ""
  }
}

/**
 * Unlike isPackageEnabled, an unknown package throws NameNotFoundException here.
 */
fun PackageManager.getPackageInfoCompat(
    packageName: String,
    flags: Int
): PackageInfo {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
  } else @Suppress("DEPRECATION") {
    getPackageInfo(packageName, flags)
  }
}

/**
 * Returns false for a disabled or missing package, or for a named activity that is missing or
 * disabled. A null className checks only the package.
 */
fun PackageManager.isComponentEnabled(packageComponent: PackageTarget): Boolean {
  // Check the top level package is enabled
  if (!isPackageEnabled(packageComponent.packageName)) return false

  // Check the activity is enabled, if we expect one
  packageComponent.className?.let { className ->
    val activityEnabled = try {
      val componentName = ComponentName(packageComponent.packageName, className)
      getActivityInfoCompat(componentName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
    if (!activityEnabled) {
      // The top level package is enabled but the activity is missing or disabled.
      // Report that, but don't crash.
      val packageVersion = getPackageInfoCompat(packageComponent.packageName, 0).versionName
      ErrorReporter.logException(
          IllegalStateException(
              "${packageComponent.packageName} is installed (version $packageVersion) but $className could not be found. The specified activity is no longer correct."
          )
      )
      return false
    }
  }
  return true
}

/**
 * NameNotFoundException is treated as not enabled, so an uninstalled package gives false.
 */
fun PackageManager.isPackageEnabled(packageName: String): Boolean {
  return try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0))
    } else @Suppress("DEPRECATION") {
      getApplicationInfo(packageName, 0)
    }.enabled
  } catch (ex: PackageManager.NameNotFoundException) {
    false
  }
}

/**
 * The flags pass through unchanged, widened to Long on TIRAMISU and later.
 */
fun PackageManager.queryActivitiesCompat(
    intent: Intent,
    flags: Int
): List<ResolveInfo> {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
  } else {
    @Suppress("DEPRECATION")
    queryIntentActivities(intent, flags)
  }
}

/**
 * Returns null when no activity matches the intent. Flags are 0 on both paths.
 */
fun PackageManager.resolveActivityCompat(intent: Intent): ResolveInfo? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    resolveActivity(intent, PackageManager.ResolveInfoFlags.of(0))
  } else {
    @Suppress("DEPRECATION")
    resolveActivity(intent, 0)
  }
}

/**
 * Returns null when no service matches the intent. Flags are 0 on both paths.
 */
fun PackageManager.resolveServiceCompat(intent: Intent): ResolveInfo? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      resolveService(intent, PackageManager.ResolveInfoFlags.of(0))
    } else {
      @Suppress("DEPRECATION")
      resolveService(intent, 0)
    }
