package appsettings

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Written from its uses: HostServiceCapabilities only carries it (key "BS"). Key "A" is the service
 * name, as in the other capability classes.
 */
data class AppSettingsCapabilities @JsonCreator constructor(
  @param:JsonProperty("A") @get:JsonProperty("A") val serviceName: String
)
