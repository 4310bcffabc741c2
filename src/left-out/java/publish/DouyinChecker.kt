/*
 * Implements ShareTargetChecker for Douyin by handing both the install check and the sharing of an
 * export's uris to the ShareHandler.
 */
package publish

import androidx.appcompat.app.AppCompatActivity
import app.export2.PersistedExport
import app.media4.FileType
import douyin.ShareHandler

class DouyinChecker constructor(
  val douyinWrapper: ShareHandler,
) : ShareTargetChecker {

  override fun canHandle(activity: AppCompatActivity) = douyinWrapper.isInstalled(activity)

  /**
   * The export's type decides the call: a FileType goes through shareFiles, and any other type
   * goes through shareMedia.
   */
  override fun handleExport(activity: AppCompatActivity, persistedExport: PersistedExport): Boolean? =
    if (persistedExport.type is FileType) {
      douyinWrapper.shareFiles(activity, persistedExport.uris)
    } else {
      douyinWrapper.shareMedia(activity, persistedExport.uris)
    }
}
