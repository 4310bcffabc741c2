package updatechecker

import api.config.ApiClient
import app.updatecheck.UpdateConfig
import app.updatecheck.UpdateResult
import com.lorretor.updatechecker.dto.LinkType

/**
 * What the app-update check reads: the update config, the debug override of the result, and the running build's
 * version code and API level. Written from its callers (AppUpdatePresenter); the class is not in the tree.
 */
class UpdateChecker(
  val configProvider: UpdateConfigProvider,
  val debugFlags: ApiClient,
  val versionCode: Int,
  val sdkVersion: Int
) {

  /**
   * A soft update, with the config's store link, while the running build is older than the newest one known: the
   * store's checked version, else the soft minimum build.
   */
  fun createSoftUpdate(config: UpdateConfig): UpdateResult {
    if (versionCode >= (config.currentCheckedVersion ?: config.softUpdateVersion)) {
      return UpdateResult.NotRequired
    }
    val linkType = LinkType.entries.firstOrNull { it.name.equals(config.apkUriType, ignoreCase = true) }
    return UpdateResult.RequireSoftUpdate(linkType, config.apkUri)
  }

  /** Gives the current update config, or null when none is known. */
  fun interface UpdateConfigProvider {
    fun getConfig(): UpdateConfig?
  }
}
