/*
 * Handles a page click by opening DesignViewerFullscreenActivity with the whole page state list
 * and the clicked position. The page's card container is animated as the shared element. All data
 * comes from the ThumbnailState given at construction, and the clicked view argument is ignored.
 */
package com.lorretor.designviewer.ui

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.designviewer.ui.ThumbnailState
import com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenActivity
import util.extensions.getActivity

class ShowContentOnClickListener(
  private val state: ThumbnailState
) : View.OnClickListener {

  override fun onClick(view: View?) {
    val context = state.view.context
    val binding = DesignViewerPageView.getBinding(state.view)

    // The position makes each page's name distinct; position 3 gives shared_element_view-3.
    val transitionName = "shared_element_view-${state.position}"
    val position = state.position
    val pageStateList = state.pageStateList

    val fullscreenIntent = Intent(context, DesignViewerFullscreenActivity::class.java).also {
      val extras = Bundle().apply {
        // The list is copied into an ArrayList because putParcelableArrayList only accepts that
        // type, and each element must be Parcelable.
        putParcelableArrayList("page_state_list", ArrayList(pageStateList))
        putInt("thumbnail_position", position)
      }
      it.putExtras(extras)
    }
    val activity = context.getActivity()
    val options = ActivityOptions
        .makeSceneTransitionAnimation(
            activity, binding.cardContainer, transitionName)
        .toBundle()
    context.startActivity(fullscreenIntent, options)
  }
}
