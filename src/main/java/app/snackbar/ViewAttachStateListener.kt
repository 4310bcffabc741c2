package app.snackbar

import android.view.View

/**
 * Convenience class to implement [onViewAttachedToWindow] as a no-op, so subclasses
 * only react to a view being detached.
 */
abstract class ViewAttachStateListener : View.OnAttachStateChangeListener {

    /**
     * Final, so subclasses can only react to detach.
     */
    final override fun onViewAttachedToWindow(view: View) {
        // NO OP
    }
}
