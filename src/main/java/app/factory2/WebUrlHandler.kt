/*
 * Holds a NativeUrlBuilder as a public read-only property for callers.
 */
package app.factory2

import app.webbridge.NativeUrlBuilder

class WebUrlHandler(
    val webUrlUtils: NativeUrlBuilder,
)
