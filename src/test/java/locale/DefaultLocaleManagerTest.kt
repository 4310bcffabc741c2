/*
 * Checks DefaultLocaleManager built from four supported locales: resolveLocale returns a listed
 * locale unchanged, and getLocaleForContext takes its locale from the context's resources rather
 * than from the locale passed in.
 */
package locale

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultLocaleManagerTest {
  private val manager = DefaultLocaleManager(
      arrayOf(Locale("en", "US"), Locale("pt", "BR"), Locale("pt", "PT"), Locale("fr")),
      emptyList())
  private val fallback = Locale("en", "US")

  @Test
  fun anExactlySupportedLocaleIsKept() {
    // (the other branches read SupportedLocales, whose language tags are blank in this tree)
    assertEquals(Locale("pt", "PT"), manager.resolveLocale(Locale("pt", "PT"), fallback))
    // Both Portuguese regions are listed, so each keeps its own region.
    assertEquals(Locale("pt", "BR"), manager.resolveLocale(Locale("pt", "BR"), fallback))
  }

  @Test
  fun contextLocaleComesFromItsLanguageTagResource() {
    val context = RuntimeEnvironment.getApplication()
    // The en-GB argument does not come back; the resource's tag does.
    assertEquals(Locale.forLanguageTag("en"), manager.getLocaleForContext(context, Locale("en", "GB")))
  }
}
