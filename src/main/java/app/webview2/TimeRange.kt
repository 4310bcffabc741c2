/*
 * Mutable start and end millisecond pair, both zero by default.
 */
package app.webview2

class TimeRange(var startMillis: Long = 0L, var endMillis: Long = 0L)
