/*
 * Inflates the loading layout into this frame and confirms that it has both a progress bar and a
 * status text. It then wraps the status text in a binding and starts hidden.
 */
package com.lorretor.crossplatform.ui.views.video

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.logging.TagLogTree
import databinding.LoadingOverlayBinding
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.ui.R

class LoadingOverlayView(context: WebXActivity) : FrameLayout(context) {

    companion object {
        private val LOG = TagLogTree("LoadingOverlayView")
    }

    private val binding: LoadingOverlayBinding

    init {
        // Inflated with attachToRoot false and added explicitly, so the returned view is the
        // layout root that the lookups below search.
        val view = LayoutInflater.from(context).inflate(R.layout.player_loading_overlay, this, false)
        addView(view)

        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.status_text)

        // Fails construction, naming the first missing child, instead of leaving a half-built
        // overlay.
        if (progressBar == null || statusText == null) {
            val missingId = if (progressBar == null) R.id.progress_bar else R.id.status_text
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Only the status text is kept; the progress bar is checked but not stored.
        binding = LoadingOverlayBinding(statusText)

        LOG.logDebug("LoadingOverlayView created")
        // Stays GONE until other code makes it visible.
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LOG.logDebug("LoadingOverlayView attached to window")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LOG.logDebug("LoadingOverlayView detached from window")
    }
}
