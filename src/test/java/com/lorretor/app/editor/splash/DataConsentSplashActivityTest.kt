/*
 * Exercises the data consent gate with the app's launcher intent, pressing the consent dialog's
 * buttons through ShadowDialog. Accepting starts SplashActivity and finishes the gate. A second
 * launch in the same test then goes straight on with no dialog, so the choice outlives the
 * activity instance. Declining finishes the gate without starting anything, and a later launch
 * shows the dialog again.
 */
package com.lorretor.app.editor.splash

import android.content.Intent
import android.view.View
import app.core.releaseTestWorkManager
import com.lorretor.common.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consent gate, under the real application: it asks on a first run, goes on once accepted, ends on decline. */
@RunWith(RobolectricTestRunner::class)
class DataConsentSplashActivityTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Uses the package's own launcher intent, so the gate starts the way the system launcher would
   * start it.
   */
  private fun launch() = Robolectric.buildActivity(
    DataConsentSplashActivity::class.java,
    RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName),
  ).setup().get()

  private fun press(id: Int) {
    // Finds the button in the most recent dialog's window, so it acts on whatever dialog the
    // latest launch showed.
    ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(id)!!.performClick()
  }

  @Test
  fun firstRunAsksAndAcceptingGoesOnToSplashAndIsRemembered() {
    val first = launch()
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
    assertNull(shadowOf(first).nextStartedActivity)

    press(R.id.agree_button)
    val next: Intent = shadowOf(first).nextStartedActivity
    assertEquals(SplashActivity::class.java.name, next.component!!.className)
    assertTrue(first.isFinishing)

    // Clears the recorded latest dialog, so a null afterwards means the second launch showed none.
    ShadowDialog.reset()
    val second = launch()
    assertNull(ShadowDialog.getLatestDialog())
    assertEquals(SplashActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
  }

  @Test
  fun decliningFinishesWithoutSplashAndAsksAgain() {
    val first = launch()
    press(R.id.cancel_button)
    assertTrue(first.isFinishing)
    assertNull(shadowOf(first).nextStartedActivity)

    // Reset here too, so the non-null check below can only see a dialog from the new launch.
    ShadowDialog.reset()
    launch()
    assertFalse(ShadowDialog.getLatestDialog() == null)
  }
}
