/*
 * Holds a NativeUrlBuilder under the name webUrlUtils, unchanged.
 */
package app.weburl

import app.webbridge.NativeUrlBuilder

class WebUrlUtilsHolder(
    val webUrlUtils: NativeUrlBuilder,
)
