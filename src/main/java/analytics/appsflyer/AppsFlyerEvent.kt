/*
 * Pairs an AppsFlyer event name with its string-valued properties for logging.
 */
package analytics.appsflyer

data class AppsFlyerEvent(
  val eventName: String,
  val properties: Map<String, String>,
)
