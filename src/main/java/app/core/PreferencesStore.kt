/*
 * Keeps app flags, launch counting, update-check settings, the analytics session id, the config
 * timestamp and a text-size choice in one SharedPreferences instance, so several interfaces read
 * and write the same keys. Unset values fall back to defaults: -1 for the update-config ints and
 * the session timestamp, 0 for the config time. Every write goes through the androidx edit
 * extension, which applies changes asynchronously by default.
 */
package app.core

import analytics.SessionId
import analytics.SessionIdAware
import android.content.SharedPreferences
import androidx.core.content.edit
import app.flow.FontSizePreferences
import app.media4.Cancellable
import app.updatecheck.UpdateConfig
import appstate.AppStateStore
import deeplink.Resettable
import dynamicconfig.ConfigCacheStore
import lock.LockState

class PreferencesStore constructor(
        val preferences: SharedPreferences
) : Resettable, LockState, Cancellable, AppStateStore, ConfigCacheStore, SessionIdAware,
        FontSizePreferences {
  /**
   * True only once reset has stored deferredDeeplinkCheck; an unset key reads as false.
   */
  override fun isReady(): Boolean {
    return preferences.getBoolean("deferredDeeplinkCheck", false)
  }

  /**
   * Counts launches from 0, so the first call stores 1; the cap keeps the increment from
   * overflowing past Long.MAX_VALUE.
   */
  override fun stop() {
    preferences.edit {
      val lastLaunchCount = preferences.getLong("launchCount", 0L)
      putLong("launchCount", lastLaunchCount.coerceAtMost(Long.MAX_VALUE - 1) + 1)
    }
  }

  /**
   * With a stored count, true while it is 0 or 1. With none stored, an unset or true isFirstLaunch
   * gives true; a false one stores 2 and returns false, so later calls also return false until the
   * count changes.
   */
  override fun isStopped(): Boolean {
    val launchCount = preferences.getLong("launchCount", -1L)
    if (launchCount == -1L) {
      val isFirstLaunch = preferences.getBoolean("isFirstLaunch", true)
      if (isFirstLaunch) {
        val currentLaunchCount =
                preferences.getLong("launchCount", 0L)
        return currentLaunchCount <= 1L // On a first launch, check the current launch count
      } else {
        preferences.edit { putLong("launchCount", 2) }
        return false
      }
    }
    return launchCount <= 1L
  }

  override val updateConfig: UpdateConfig?
    get() {
      val currentVersion =
          preferences.getInt("currentVersion", -1)
      val earliestCompatibleVersion =
          preferences.getInt("earliestCompatibleVersion",
                  -1)
      val minimumApiLevel =
          preferences.getInt("minimumApiLevel",
                  -1)
      val currentCheckVersion =
          preferences.getInt("currentCheckVersion", -1)
      val currentApkUriType =
              preferences.getString("currentStoreApiUriType",
                      null)
      val currentStoreApkUri =
              preferences.getString("currentStoreApkUri",
                      null)
      // -1 marks an unset key. Without both versions no config is returned; an unset
      // minimumApiLevel or currentCheckVersion maps to null instead.
      if (currentVersion == -1
              || earliestCompatibleVersion == -1) {
        return null
      }
      return UpdateConfig(softUpdateVersion = currentVersion,
              hardUpdateVersion = earliestCompatibleVersion,
              minimumApiLevel = if (minimumApiLevel == -1) null
              else minimumApiLevel,
              currentCheckedVersion = if (currentCheckVersion == -1) null
              else currentCheckVersion,
              apkUriType = currentApkUriType,
              apkUri = currentStoreApkUri)
    }

  /**
   * A null earliest version or API level is stored as -1, so updateConfig then returns null or a
   * null minimumApiLevel respectively.
   */
  override fun saveUpdateConfig(
          currentVersion: Int,
          earliestCompatibleVersion: Int?,
          minimumApiLevel: Int?
  ) {
    preferences.edit {
      putInt("currentVersion", currentVersion)
      putInt("earliestCompatibleVersion", earliestCompatibleVersion
              ?: -1)
      putInt("minimumApiLevel", minimumApiLevel ?: -1)
    }
  }

  /**
   * Copies the stored soft update version into currentCheckVersion; with no complete update config
   * nothing is written.
   */
  override fun saveCurrentCheckVersion() {
    val currentVersion = updateConfig?.softUpdateVersion ?: return
    preferences.edit {
      putInt("currentCheckVersion", currentVersion)
    }
  }

  override fun reset() {
    preferences.edit { putBoolean("deferredDeeplinkCheck", true) }
  }

  /**
   * Both an id and a timestamp other than -1 must be stored, otherwise null is returned.
   */
  override val sessionId: SessionId?
    get() {
      val id = preferences.getString("sessionId", null)
      val timestamp = preferences.getLong("sessionTimestamp", -1L)
      if (id == null || timestamp == -1L) return null
      return SessionId(id, timestamp)
    }

  override fun setSessionId(sessionId: SessionId) {
      preferences.edit {
        putString("sessionId", sessionId.id)
        putLong("sessionTimestamp", sessionId.timestamp)
      }
    }

  /**
   * Records the wall-clock time in milliseconds that lastModifiedTime reads back; before any flush
   * that read gives 0.
   */
  override fun flush() {
    preferences.edit { putLong("configUpdatedTime", System.currentTimeMillis()) }
  }

  override fun lastModifiedTime(): Long = preferences.getLong("configUpdatedTime", 0L)

  override fun setFirstLoginCompleted() {
    preferences.edit {
      putBoolean("hasCompletedFirstLogin", true)
    }
  }

  /**
   * Defaults to false when the key has never been set.
   */
  override fun getRespectSystemTextSize(): Boolean = preferences.getBoolean("fontSizeUseDeviceScale", false)

  override fun setRespectSystemTextSize(respectSystemTextSize: Boolean) {
      preferences.edit {
        putBoolean("fontSizeUseDeviceScale", respectSystemTextSize)
      }
    }
}
