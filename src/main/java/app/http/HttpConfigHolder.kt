/*
 * Copies the UserAgent's value into baseUrl once, at construction.
 */
package app.http

import app.useragent.UserAgent

class HttpConfigHolder(httpConfig: UserAgent) {
  val baseUrl = httpConfig.value
}
