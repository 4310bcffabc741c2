/*
 * Holds a NativeUrlBuilder and exposes it through the urlUtils property.
 */
package app.urls

import app.webbridge.NativeUrlBuilder

class UrlUtilsHolder(val urlUtils: NativeUrlBuilder) {
}
