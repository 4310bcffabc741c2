package consent

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataConsentDialogHelperTest {

  private fun helper() = DataConsentDialogHelper(
      RuntimeEnvironment.getApplication().getSharedPreferences("AppConsentPreferences", Context.MODE_PRIVATE))

  @Test
  fun asksUntilAcceptedThenNeverAgain() {
    assertTrue(helper().shouldShowDialog())
    // Declining records nothing: a new launch asks again.
    assertTrue(helper().shouldShowDialog())

    helper().recordAccepted()

    assertFalse(helper().shouldShowDialog())
  }
}
