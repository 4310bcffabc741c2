/*
 * Checks, under Robolectric with a plain Application, that Braze's in-app message manager takes
 * AppboyBaseFragmentActivity as its activity once the screen is set up, and lets it go when the
 * screen pauses.
 */
package com.appboy.ui.activities

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppboyBaseFragmentActivityTest {
  @Test
  fun inAppMessageManagerHoldsTheActivityOnlyWhileResumed() {
    val controller = Robolectric.buildActivity(AppboyBaseFragmentActivity::class.java).setup()
    val manager = BrazeInAppMessageManager.getInstance()
    assertSame(controller.get(), manager.activity)

    // Pausing alone, with no stop or destroy, is enough to clear the manager's activity.
    controller.pause()
    assertNull(manager.activity)
  }
}
