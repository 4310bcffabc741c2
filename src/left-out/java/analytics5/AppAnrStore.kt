package analytics5

import android.content.SharedPreferences
import app.logging.TagLogTree
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

class AppAnrStore(
  private val preferences: SharedPreferences,
  private val objectMapper: ObjectMapper,
  private val webScreenStore: WebScreenStore
) {

  /**
   * JSON record of the last screen, navigation and design session; every field may be null.
   */
  data class AppAnrRecord(
    @JsonProperty("lastStartedScreenLocation")
    val lastStartedScreenLocation: String?,
    @JsonProperty("lastStartedNavigationCorrelationId")
    val lastStartedNavigationCorrelationId: String?,
    @JsonProperty("lastOpenedDesignSessionId")
    val lastOpenedDesignSessionId: String?
  ) {
    /**
     * No-argument constructor lets Jackson build the record before filling the properties.
     */
    constructor() : this(null, null, null)
  }

  companion object {
    private val logTag = TagLogTree(AppAnrStore::class.java.simpleName)
  }

}
