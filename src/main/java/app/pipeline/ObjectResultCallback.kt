package app.pipeline

/**
 * An alternative to [ResultCallback] using objects instead of generics.
 */
interface ObjectResultCallback {

  /**
   * Callers must cast result to the type they expect.
   */
  fun onResult(result: Any, debugInfo: CharSequence?)

  fun onError(t: Throwable)
}
