/*
 * Shows one page thumbnail with image, error and progress states. showThumbnail picks the source
 * in order: the bitmap held in the state, otherwise the URL loaded as a bitmap through Glide into
 * ThumbnailLoadListener, otherwise the not-available error. Each path that shows an image first
 * calls startPostponedEnter, so the activity's postponed enter transition resumes once content
 * exists. All visibility goes through setContentVisibility, and the companion updateVisibility
 * defaults every flag it is not given to false.
 */
package com.lorretor.designviewer.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.core.common.ui.image.ThumbnailLoadListener
import app.core.designviewer.ui.databinding.LayoutThumbnailViewBinding
import com.bumptech.glide.Glide
import com.lorretor.designviewer.ui.state.PageThumbnailState
import util.extensions.getActivity
import util.extensions.visible

class DesignViewerThumbnailView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  companion object {
    fun startPostponedEnter(view: DesignViewerThumbnailView) {
      view.context.getActivity()?.startPostponedEnterTransition()
    }

    fun updateVisibility(
      view: DesignViewerThumbnailView,
      showImage: Boolean = false,
      showError: Boolean = false,
      showProgress: Boolean = false
    ) {
      view.setContentVisibility(
          showImage = showImage,
          showError = showError,
          showProgress = showProgress
      )
    }
  }

  private val binding: LayoutThumbnailViewBinding

  init {
    binding = LayoutThumbnailViewBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * The scan view takes the image's current size, so if the image has not been laid out yet both
   * values are 0.
   */
  fun updateScanView(range: Float, duration: Int) {
    with(binding.scanView) {
      layoutParams.width = binding.image.width
      layoutParams.height = binding.image.height
      progress = range
      this.duration = duration
      refresh()
    }
  }

  fun setContentVisibility(
    showImage: Boolean,
    showError: Boolean,
    showProgress: Boolean
  ) {
    binding.image.visible = showImage
    binding.errorOverlay.visible = showError
    binding.errorText.visible = showError
    binding.progressBar.visible = showProgress
  }

  /**
   * For an outdated page the outdated text is set first, but it only shows on the URL path, where
   * the error flag follows outdated. If the load then fails, showError replaces it with the
   * not-available text.
   */
  fun showThumbnail(model: PageThumbnailState) {
    val thumbnailUrl = model.url
    val fullImage = model.bitmap
    val showErrorForOutdatedIcon = model.outdated
    // show error for outdated
    if (showErrorForOutdatedIcon) {
      binding.errorText.text = context.getString(R.string.design_viewer_error_outdated)
    }

    // A ready bitmap is shown directly with error and progress hidden, even when the page is
    // outdated.
    if (fullImage != null) {
      startPostponedEnter(this)
      binding.image.setImageBitmap(fullImage)
      updateVisibility(
          view = this,
          showImage = true
      )
    } else {
      if (thumbnailUrl != null) {
        // Both callbacks go to ThumbnailLoadListener, which receives this view twice, together
        // with the bitmap handler and the error handler.
        val showError = this::showError
        val handleBitmap = { bitmap: Bitmap ->
          startPostponedEnter(this)
          binding.image.setImageBitmap(bitmap)
          updateVisibility(
              view = this,
              showImage = true,
              showError = showErrorForOutdatedIcon
          )
        }
        Glide.with(context)
            .asBitmap()
            .load(thumbnailUrl)
            .into(ThumbnailLoadListener(this, handleBitmap, showError, this))
      } else {
        // With neither a bitmap nor a URL, only the error overlay and text end up visible.
        showError()
        setContentVisibility(
            showImage = false,
            showError = true,
            showProgress = false
        )
      }
    }
  }

  fun showError() {
    binding.errorText.text = context.getString(R.string.design_viewer_error_page_not_available)
    updateVisibility(
        view = this,
        showError = true
    )
  }
}
