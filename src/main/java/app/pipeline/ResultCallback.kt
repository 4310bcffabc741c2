/*
 * Receives either a typed result with optional debug info, or an error.
 */
package app.pipeline

interface ResultCallback<T> {

  fun onResult(result: T, debugInfo: CharSequence?)

  fun onError(t: Throwable)
}
