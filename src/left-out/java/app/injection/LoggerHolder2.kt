/*
 * Holds one AppLogger, tagged with this class's simple name and created per instance.
 */
package app.injection

import log.AppLogger

class LoggerHolder2 {
    @JvmField
    val log = AppLogger(LoggerHolder2::class.java.simpleName)
}
