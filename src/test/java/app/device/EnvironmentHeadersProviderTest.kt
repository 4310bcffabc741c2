/*
 * Checks the headers EnvironmentHeadersProvider builds: none when flags come from a plain
 * FlagReader, and, with custom headers switched on, a map parsed from the flag's comma-separated
 * list of name and value pairs, with spaces trimmed and entries missing a colon, a name or a value
 * dropped.
 */
package app.device

import api.config.ApiClient
import api.config.ApiConfig
import app.flags3.FlagReader
import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import flagapi.FlagOption
import org.junit.Assert.assertEquals
import org.junit.Test

class EnvironmentHeadersProviderTest {

  /** An environment whose custom-header debug flags are switched on with [headers]. */
  private class DebugEnvironment(private val headers: String) : ApiClient() {
    override fun getConfig() = ApiConfig("http://127.0.0.1/", "127.0.0.1")

    @Suppress("UNCHECKED_CAST")
    override fun <T> execute(flag: DebugFlag<T>): T = when (flag) {
      DebugFlag.EnableCustomHeaders -> true as T
      DebugFlag.CustomHeaders -> headers as T
      else -> flag.devValue
    }

    override fun evaluateFlag(flag: DebugFlag<Boolean>) = execute(flag)

    override fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>): E =
        enumFlag.devInstance
  }

  @Test
  fun productionEnvironmentAddsNoCustomHeaders() {
    val production = FlagReader(ApiConfig("http://127.0.0.1/", "127.0.0.1"))
    assertEquals(emptyMap<String, String>(), EnvironmentHeadersProvider(production).headers())
  }

  @Test
  fun customHeadersAreParsedFromTheDebugFlag() {
    val headers = EnvironmentHeadersProvider(
        DebugEnvironment(" X-One : 1 ,broken, :novalue,X-Empty: ,X-Url: http://a:8080")).headers()
    // Only the first colon splits an entry, so the URL keeps its port, while " :novalue" and
    // "X-Empty: " are left out.
    assertEquals(mapOf("X-One" to "1", "X-Url" to "http://a:8080"), headers)
  }
}
