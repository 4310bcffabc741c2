/*
 * Emits a tracker navigation event; null designEdited throws NullPointerException.
 */
package app.wiring

suspend fun EditorToHomeNavigationTracker.emitHomeReady(designEdited: Boolean?) {
  navigationEvents.emit(EditorToHomeNavigationTracker.EditorToHomeNavigationEvent(designEdited!!))
}
