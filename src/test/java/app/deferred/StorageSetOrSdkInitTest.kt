/*
 * Checks StorageSetOrSdkInit against the OpenSdkClient singleton and the DeviceInfo holder, which
 * outlive a test and so are reset at the start of each one. A second app id releases the first
 * client and replaces it, and the device model is stored in preferences; an empty app id creates
 * no client.
 */
package app.deferred

import android.content.Context
import opensdk.OpenSdkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdkutil.DeviceInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StorageSetOrSdkInitTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  @Test
  fun qqSetUpKeepsOneClientPerAppIdAndStoresTheModel() {
    OpenSdkClient.instance = null
    DeviceInfo.Holder.INSTANCE.buildModel = null
    // The app declares no "tencent<appId>" callback activity, so no client is handed back.
    assertNull(StorageSetOrSdkInit(1, "1101", context).invoke())
    val first = OpenSdkClient.instance
    assertEquals("1101", first.auth.token.appId)

    StorageSetOrSdkInit(1, "2202", context).invoke()
    // The old client is released when a new app id replaces it.
    assertTrue(first.released)
    assertNotSame(first, OpenSdkClient.instance)
    assertEquals("2202", OpenSdkClient.instance.auth.token.appId)

    // buildModel was cleared above, so the stored model comes from this run's set-up.
    val stored = context.getSharedPreferences("device_info_file", Context.MODE_PRIVATE).getString("build_model", null)
    assertEquals(android.os.Build.MODEL, stored)
  }

  @Test
  fun emptyAppIdCreatesNoClient() {
    OpenSdkClient.instance = null
    assertNull(StorageSetOrSdkInit(1, "", context).invoke())
    assertNull(OpenSdkClient.instance)
  }
}
