/*
 * Checks that the activity lifecycle callbacks apply the stored night mode to AppCompat's
 * process-wide default only for the first activity created while no others are alive. The stored
 * value is changed between calls to show when it is read again.
 */
package app.theme

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeActivityCallbacksTest {

    @Test
    fun storedNightModeIsAppliedOnlyWhenTheFirstActivityIsCreated() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("theme", Context.MODE_PRIVATE)
        prefs.edit().putInt(SA_PREFS_THEME, AppCompatDelegate.MODE_NIGHT_YES).commit()
        val callbacks = ThemeActivityCallbacks(ThemeState(ThemePreferences(prefs)))
        // The activities are only built, not created; the test calls the callbacks by hand, so it
        // chooses the order of created and destroyed events.
        val first = Robolectric.buildActivity(Activity::class.java).get()
        val second = Robolectric.buildActivity(Activity::class.java).get()

        callbacks.onActivityCreated(first, null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A later activity of the same process does not read the setting again.
        prefs.edit().putInt(SA_PREFS_THEME, AppCompatDelegate.MODE_NIGHT_NO).commit()
        callbacks.onActivityCreated(second, null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Once every activity is gone, the next first activity reads it again.
        callbacks.onActivityDestroyed(first)
        callbacks.onActivityDestroyed(second)
        // first is reused as the new first activity; what matters is the sequence of created and
        // destroyed calls, not the activity object.
        callbacks.onActivityCreated(first, null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
