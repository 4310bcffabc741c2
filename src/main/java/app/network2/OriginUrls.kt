/*
 * Builds the ajax and csrf endpoint URLs from one origin using joinPath.
 */
package app.network2

import util.joinPath

class OriginUrls(val origin: String) {
  val ajaxUrl: String = origin.joinPath("/_ajax/")
  val siteOrigin: String = origin
  val csrfUrl: String = ajaxUrl.joinPath("csrf3")
}
