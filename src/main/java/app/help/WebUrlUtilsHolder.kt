/*
 * Holds one NativeUrlBuilder instance in a plain wrapper class.
 */
package app.help

import app.webbridge.NativeUrlBuilder

class WebUrlUtilsHolder(val webUrlUtils: NativeUrlBuilder)
