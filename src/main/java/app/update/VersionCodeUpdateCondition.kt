/*
 * Compares the stored version code with the given versionCode, and markUpdated writes versionCode,
 * so isUpdateNeeded stays false until a different code is passed.
 */
package app.update

import common.model.PreferencesStore

private const val LAST_UPDATED_VERSION_CODE_KEY = "LAST_UPDATED_VERSION_CODE_KEY"

class VersionCodeUpdateCondition(
  private val appVersionCodeStore: PreferencesStore,
  private val versionCode: Int
) : UpdateCondition {

  override fun isUpdateNeeded(): Boolean {
    // A missing key reads as 0, so a missing record counts as needing an update unless versionCode
    // is 0.
    val lastUpdatedVersionCode = appVersionCodeStore.preferences
        .getInt(LAST_UPDATED_VERSION_CODE_KEY, 0)
    return versionCode != lastUpdatedVersionCode
  }

  override fun markUpdated() {
    appVersionCodeStore.preferences
        .edit()
        .putInt(LAST_UPDATED_VERSION_CODE_KEY, versionCode)
        .apply()
  }
}
