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
  fun exactMatchThenSameLanguageThenFallback() {
    assertEquals(Locale("pt", "PT"), manager.resolveLocale(Locale("pt", "PT"), fallback))
    assertEquals(Locale("fr"), manager.resolveLocale(Locale("fr", "CA"), fallback))
    // same language, unknown country: the first supported locale of that language
    assertEquals(Locale("pt", "BR"), manager.resolveLocale(Locale("pt", "AO"), fallback))
    assertEquals(fallback, manager.resolveLocale(Locale("ja", "JP"), fallback))
  }

  @Test
  fun contextLocaleComesFromItsLanguageTagResource() {
    val context = RuntimeEnvironment.getApplication()
    assertEquals(Locale.forLanguageTag("en"), manager.getLocaleForContext(context, Locale("en", "GB")))
  }
}
