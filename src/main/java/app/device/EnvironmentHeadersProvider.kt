/*
 * When the EnableCustomHeaders flag is set, parses the CustomHeaders flag's comma-separated
 * key:value pairs into a map; otherwise returns an empty map.
 */
package app.device

import api.config.ApiClient
import featureflags.DebugFlag
import app.network.CustomHeadersProvider

class EnvironmentHeadersProvider(val environment: ApiClient) : CustomHeadersProvider {

  override fun headers(): Map<String, String> {
    if (!environment.execute(DebugFlag.EnableCustomHeaders)) {
      return emptyMap()
    }

    return buildMap<String, String> {
      environment.execute(DebugFlag.CustomHeaders).split(',').forEach { headerField ->
        val split = headerField.split(':', limit = 2)
        // With limit 2, "A:b:c" gives key "A" and value "b:c"; pairs lacking a colon or having a
        // blank side are skipped.
        if (split.size != 2 || split[0].isBlank() || split[1].isBlank()) {
          return@forEach
        }

        val key = split[0].trim()
        val value = split[1].trim()
        put(key, value)
      }
    }
  }
}
