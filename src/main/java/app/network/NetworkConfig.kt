/*
 * Groups endpoint URLs, locale, user-agent settings and a header provider as read-only properties.
 */
package app.network

import app.network2.OriginUrls
import app.useragent.UserAgent
import locale.LocaleProvider

class NetworkConfig(val apiEndPoints: OriginUrls, val language: LocaleProvider,  val httpConfig: UserAgent, val customHeadersProvider: CustomHeadersProvider)
