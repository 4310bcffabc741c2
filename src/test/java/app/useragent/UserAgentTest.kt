package app.useragent

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class UserAgentTest {
  @Test
  fun namesVersionBuildSdkAndStore() {
    assertEquals(
        "com.example.editor (version/2.4.1;build/24010;sdk/35;store/play) (Android)",
        UserAgent("play", "24010", "2.4.1").value)
  }
}
