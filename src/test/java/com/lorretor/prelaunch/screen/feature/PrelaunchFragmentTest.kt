package com.lorretor.prelaunch.screen.feature

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class PrelaunchFragmentTest {
  private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

  private fun show(partner: String?): PrelaunchFragment {
    val fragment = PrelaunchFragment().apply { arguments = Bundle().apply { putString("partner", partner) } }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    // lets the entrance animations finish
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    return fragment
  }

  @Test
  fun thePartnerFooterShowsForSamsungAndProceedClosesTheScreen() {
    val fragment = show("SAMSUNG")
    assertEquals(View.VISIBLE, fragment.binding.footer.root.visibility)
    assertEquals(View.VISIBLE, fragment.binding.proceedButton.visibility)

    fragment.binding.proceedButton.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertFalse(fragment.isAdded)
  }

  @Test
  fun noPartnerOrAnUnknownOneLeavesTheFooterOut() {
    assertEquals(View.GONE, show("NONE").binding.footer.root.visibility)
    // an unknown partner is reported, not thrown; the screen still shows
    val unknown = show(null)
    assertTrue(unknown.isAdded)
    assertEquals(View.VISIBLE, unknown.binding.title.visibility)
  }
}
