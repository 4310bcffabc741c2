/*
 * Tests PermissionsActivity under EditorApplication. Requests go through
 * PermissionsActivity.startActivity or the app's permissionRequester, and the launched intent is
 * taken from the shadow application and built into the activity. Results come back through
 * permissionsResultManager, permissionsSnackbarState or the awaited request. The tests cover a
 * granted permission, a denial while the system may still ask, and a denial for good answered with
 * the dialog's secondary button. Every case ends with the activity finishing.
 */
package com.lorretor.permissions.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowDialog
import permissions.PermissionRequestResult
import permissions.PermissionsResultManager.PermissionResult
import com.lorretor.app.editor.R
import com.lorretor.permissions.TopBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async

/** The runtime permissions screen under the manifest's application: started for a request, it answers the result manager. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter, so each use reads the application Robolectric made for the current test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication

  private fun open(requestId: String, prompts: PermissionsDenialPrompts? = null): PermissionsActivity {
    PermissionsActivity.startActivity(app, arrayListOf(Manifest.permission.CAMERA), requestId, false, null, prompts, null)
    // nextStartedActivity takes the intent startActivity queued, and that intent is used to build
    // the screen.
    val activity = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  @Test
  fun aRequestOpensTheScreenAndAGrantedPermissionComesBackAsPersistent() {
    // The permission is granted before the request, so the screen finds it already held.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val prompts = PermissionsDenialPrompts(PermissionsRationale(R.string.app_name, PermissionsRationale.Banner.MEDIA_ACCESS), 7)
    // The request runs on Dispatchers.Main, which is the main looper here, so it only moves
    // forward while the looper is idled.
    val request = CoroutineScope(Dispatchers.Main).async {
      app.startupTask.permissionRequester.requestPermissionsAwait(listOf(Manifest.permission.CAMERA), false,
          prompts.rationale, prompts, TopBanner(R.string.app_name, R.string.app_name))
    }
    // This idle lets the requester start the permissions screen whose intent is read next.
    shadowOf(Looper.getMainLooper()).idle()
    val activity = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    val deadline = System.currentTimeMillis() + 30_000
    // Waits up to 30 seconds for the awaited request to complete.
    while (!request.isCompleted && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // getCompleted() is an experimental API, hence the opt-in on the class. It throws if the
    // request has not completed.
    val result = request.getCompleted()
    assertTrue(result is PermissionRequestResult.PersistentRequest && result.permissions == listOf(Manifest.permission.CAMERA))
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aDenialInTheSystemDialogIsAnsweredAsDeniedWithTheSnackbarOfItsPrompts() {
    val prompts = PermissionsDenialPrompts(PermissionsRationale(0, PermissionsRationale.Banner.MEDIA_ACCESS), 7)
    // the system would show a rationale next time: it may still ask
    (shadowOf(app.packageManager) as ShadowApplicationPackageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
    val activity = open("r2", prompts)
    // The screen's last permission request to the system holds the request code and the permission
    // list used below.
    val asked = shadowOf(activity).lastRequestedPermission
    assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

    // This stands for the system dialog's answer: the permission is denied.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    shadowOf(Looper.getMainLooper()).idle()
    // The last value in the replay cache is the most recent result emitted.
    val result = app.startupTask.permissionsResultManager.resultFlow.replayCache.last()
    // deniedForever is false because the system would still show a rationale.
    assertTrue(result is PermissionResult.DeniedResult && result.requestId == "r2" && !result.deniedForever)
    // The snackbar message equals the 7 given in the prompts.
    assertEquals(7, app.startupTask.permissionsSnackbarState.stateFlow.value?.message)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aDenialForGoodOffersTheSettingsAndNotNowAnswersDeniedForever() {
    val prompts = PermissionsDenialPrompts(PermissionsRationale(R.string.app_name, PermissionsRationale.Banner.MEDIA_ACCESS), 7)
    // no rationale to show after the denial: the system asks no more
    (shadowOf(app.packageManager) as ShadowApplicationPackageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
    val activity = open("r3", prompts)
    val asked = shadowOf(activity).lastRequestedPermission
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    shadowOf(Looper.getMainLooper()).idle()
    // After a denial for good, a dialog offers the settings. Its secondary button is the "not now"
    // choice.
    ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorretor.common.ui.R.id.secondary_button)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val result = app.startupTask.permissionsResultManager.resultFlow.replayCache.last()
    // deniedForever is true because the system will not ask again.
    assertTrue(result is PermissionResult.DeniedResult && result.requestId == "r3" && result.deniedForever)
    assertTrue(activity.isFinishing)
  }
}
