/*
 * Answers an SDK's host-info queries from constructor values: the app id is the package name, the
 * channel is appsStore, and both version code queries return versionCode. The app name is read
 * from its string resource on each call, device and install ids are empty strings, and extra info
 * is null.
 */
package app.douyin.share

import android.content.Context
import android.util.SparseArray
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService

class HostInfoProvider(
  val context: Context,
  val appsStore: String,
  val versionCode: String,
  val versionName: String,
  val appNameResId: Int
) :OpenHostInfoService {

  override fun getDeviceId() = ""

  override fun getAppId(): String {
    return context.packageName
  }

  override fun getInstallId() = ""

  override fun getChannel(): String {
    return appsStore
  }

  override fun getVersionName(): String {
    return versionName
  }

  override fun getVersionCode(): String {
    return versionCode
  }

  override fun extraInfo(): SparseArray<String>? {
    return null
  }

  override fun getAppName(): String {
    return context.getString(appNameResId)
  }

  override fun getUpdateVersionCode(): String {
    return versionCode
  }
}
