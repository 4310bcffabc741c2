/*
 * Closeable reader exposing its timestamp, end flag and readiness flag.
 */
package app.media5

import java.io.Closeable

interface SampleReader : Closeable {
    val isAtEnd: Boolean
    val isReady: Boolean
    val frameTimestampUs: Long
}
