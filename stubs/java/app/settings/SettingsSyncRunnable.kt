// Stand-in for the TordeRex (BDConvert) conversion SDK's launch-event sender (the SDK is not served): running it
// records one launch event for the application, in place of sending it to the SDK's server.
package app.settings

import android.content.Context

class SettingsSyncRunnable(private val context: Context) : Runnable {
  override fun run() {
    synchronized(SettingsSyncRunnable) { launchEvents += context.applicationContext.packageName }
  }

  companion object {
    /** The package of each launch event sent, in order. */
    val launchEvents: MutableList<String> = mutableListOf()
  }
}
