/*
 * Pairs URL field keys with the service that parses deep link URIs.
 */
package app.deeplink5

class DeepLinkParams(
  val urlFieldKeys: Array<String>,
  val uriDeepLinkService: UriDeepLinkService
)
