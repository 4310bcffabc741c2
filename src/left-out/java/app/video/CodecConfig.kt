/*
 * Pairs a MIME type with the factory for its codec capabilities.
 */
package app.video

import app.media5.CodecCapabilitiesFactory

class CodecConfig(val mimeType: String, val capabilitiesFactory: CodecCapabilitiesFactory)
