package app.video3

import app.bridge.middleware.LocalFileUrlBuilder
import app.feature.LocalVideoUriMapper

/** The local server's URLs for a device video: the video itself and its poster frames. */
class LocalVideoUrls(val localVideoUrlFactory: LocalVideoUriMapper, val localInterceptUrlFactory: LocalFileUrlBuilder)
