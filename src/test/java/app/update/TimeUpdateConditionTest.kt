/*
 * Checks that the condition reports an update as due when nothing is stored yet, or when the clock
 * has moved at least the interval past the stored time. That time is kept in shared preferences.
 * The clock is driven by hand: every method derives from the field now, so each step of the test
 * sets the time directly.
 */
package app.update

import android.content.Context
import app.clock.Clock
import app.flags2.PreferencesTimestampStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeUpdateConditionTest {
  private var now = 0L
  private val clock = object : Clock {
    // nanoTime scales the same millisecond value by one million, so all three readings stay
    // consistent whichever one the condition uses.
    override fun nanoTime() = now * 1_000_000
    override fun currentTimeMillis() = now
    override fun elapsedRealtime() = now
  }

  @Test
  fun dueOnceTheIntervalHasPassedSinceTheStoredUpdate() {
    val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("remote_flags", Context.MODE_PRIVATE)
    val condition = TimeUpdateCondition(PreferencesTimestampStore(preferences), 1_000L, clock)

    now = 5_000L
    assertTrue(condition.isUpdateNeeded()) // nothing stored yet
    condition.markUpdated()
    now = 5_999L
    assertFalse(condition.isUpdateNeeded())
    now = 6_000L
    // At exactly 1000 ms after the mark it is due again: 6000 - 5000 = 1000 meets the interval,
    // while 5999 - 5000 = 999 did not.
    assertTrue(condition.isUpdateNeeded())

    // the time is kept in the preferences, so a new condition over them agrees
    now = 5_500L
    assertFalse(TimeUpdateCondition(PreferencesTimestampStore(preferences), 1_000L, clock).isUpdateNeeded())
  }
}
