/*
 * Holds a web URL, title and content read from JSON by Jackson under matching property names.
 */
package app.deeplinking

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SensorsFocusCustomizedModel @JsonCreator constructor(
  @JsonProperty("webUrl") val webUrl: String,
  @JsonProperty("title") val title: String,
  @JsonProperty("content") val content: String
)
