package app.feature

import app.logging.TagLogTree
import routing.SwitchHandler
import app.video.export.VideoCrashLogger

class LocalVideoRoutes(
    val videoCrashLogger: VideoCrashLogger,
    val localVideoStreamProvider: LocalVideoStreamProvider,
    val localVideoTokenProvider: LocalVideoTokenProvider,
) {
    val router: ay.h_2 = run {
        val tupleArray = listOf(
            ay.n_2.b("/local_video", xx.m_2.OPTIONS).a(LocalVideoOptionsHandler()),
            ay.n_2.b("/local_video", xx.m_2.GET).a(SwitchHandler(this, 1))
        )
        // Both routes share the "/local_video" path and differ only by method, so OPTIONS requests
        // never reach the GET handler.
        ay.n_2.c(tupleArray)
    }

    companion object {
        val logger = TagLogTree(LocalVideoRoutes::class.java.simpleName)

        @JvmStatic
        fun parseRange(rangeHeader: String?): Pair<Long, Long> {
            var start = 0L
            var end = -1L

            if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                val rangeSegment = rangeHeader.substring(6) // Removes "bytes="

                // Split at the dash into start and end
                val dashIndex = rangeSegment.indexOf('-')
                // A dash at index 0 is a suffix range such as "bytes=-500", which is not handled
                // and keeps the defaults.
                if (dashIndex > 0) {
                    try {
                        start = rangeSegment.substring(0, dashIndex).toLong()
                        // An open range like "bytes=100-" fails here, so start stays 100 and end
                        // stays -1.
                        end = rangeSegment.substring(dashIndex + 1).toLong()
                    } catch (e: NumberFormatException) {
                        // Values that could not be parsed keep what they had so far
                    }
                }
            }

            return Pair(start, end)
        }

        @JvmStatic
        fun addRangeHeaders(
            response: xx.q_2,
            totalSize: Long,
            eTag: String?,
            rangeStart: Long?,
            rangeEnd: Long?,
            rangeTotalSize: Long?
        ): xx.q_2 {
            // Content-Length is always totalSize, so callers pass the byte count actually being
            // sent, not the whole file size.
            var result = response
                .d("Accept-Ranges", "bytes")
                .d("Content-Length", totalSize.toString())
                .d("access-control-expose-headers", "Content-Length,Content-Range")

            if (eTag != null) {
                result = result.d("ETag", eTag)
            }

            // Content-Range is added only when all three values are known, for example "bytes
            // 0-999/5000".
            return if (rangeStart != null && rangeEnd != null && rangeTotalSize != null) {
                result.d("Content-Range", "bytes $rangeStart-$rangeEnd/$rangeTotalSize")
            } else {
                result
            }
        }
    }
}
