/*
 * Holds the preferences, a Jackson mapper and the web screen store, and defines AppCrash, a
 * JSON-mapped record of the last started screen location, navigation correlation ID and opened
 * design session ID.
 */
package analytics5

import android.content.SharedPreferences
import app.logging.TagLogTree
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

class AppAnrStore(
  val preferences: SharedPreferences,
  val objectMapper: ObjectMapper,
  val store: WebScreenStore
) {

  data class AppCrash(
    @JsonProperty("lastStartedScreenLocation")
    val lastStartedScreenLocation: String?,
    @JsonProperty("lastStartedNavigationCorrelationId")
    val lastStartedNavigationCorrelationId: String?,
    @JsonProperty("lastOpenedDesignSessionId")
    val lastOpenedDesignSessionId: String?
  ) {
    /**
     * Builds an instance with all three fields null.
     */
    constructor() : this(null, null, null)
  }

  companion object {
    /**
     * Logger tagged with this class's simple name.
     */
    val LOG = TagLogTree(AppAnrStore::class.java.simpleName)
  }

}
