/*
 * Holds a NativeUrlBuilder in a public property for other code to use.
 */
package app.invoice

import app.webbridge.NativeUrlBuilder

class WebUrlHolder(val webUrlUtils: NativeUrlBuilder)
