// Stand-in for the TordeRex (BDConvert) conversion SDK's app-switch tracking (the SDK is not served): it follows the
// started activities to know whether the app is in the foreground and when it last switched.
package m8

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle

object AuthPageConfigurator {
  @JvmField var isScreOnByActivity = false
  @JvmField var lastSwitchTime = 0L
  @JvmField var appSwitchPrefs: SharedPreferences? = null
  @JvmField val sessionTimer = SessionTimer()
  private var started = 0

  val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
      if (started++ == 0) lastSwitchTime = System.currentTimeMillis()
    }

    override fun onActivityStopped(activity: Activity) {
      if (--started == 0) lastSwitchTime = System.currentTimeMillis()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
  }

  fun isInForeground(application: Application): Boolean {
    val info = ActivityManager.RunningAppProcessInfo()
    ActivityManager.getMyMemoryState(info)
    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
  }

  /** The end of the current session. */
  class SessionTimer {
    @Volatile var endsAt = 0L
      private set

    fun start(timeoutMillis: Long) {
      endsAt = System.currentTimeMillis() + timeoutMillis
    }
  }
}
