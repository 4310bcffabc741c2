/*
 * Holds the URL builder the loader uses to form the renderer address.
 */
package app.webx2

import app.webbridge.NativeUrlBuilder

internal class WebUrlProvider(val webUrlUtils: NativeUrlBuilder)
