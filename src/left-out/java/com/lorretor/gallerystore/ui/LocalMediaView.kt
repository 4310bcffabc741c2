/*
 * Shows local gallery media as a Groupie list, along with permission and error views. The init
 * block builds the adapter tree and registers the permission button and lifecycle callbacks.
 * Later, onAttachedToWindow subscribes to the view model's UI state stream. Each emitted state
 * sets view visibility and the permission text, rebuilds the section's image and video items, and
 * adds or removes the footer. The init block must run first, because the subscription writes into
 * itemAdapter and footer.
 */
package com.lorretor.gallerystore.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.lorretor.common.ui.adapter.item.FooterItem
import com.lorretor.common.ui.android.ViewLifecycleCallbacks
import com.lorretor.common.ui.view.ViewDisposableCompositeDisposable
import com.lorretor.common.util.getActivity
import com.lorretor.common.util.spanHtm
import com.lorretor.gallerystore.model.GalleryImage
import com.lorretor.gallerystore.model.GalleryVideo
import com.lorretor.gallerystore.ui.databinding.EditorContextualImageReplaceLocalBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

@SuppressLint("ViewConstructor")
class LocalMediaView(
  parent: ViewGroup,
  private val viewModel: LocalMediaViewModel
) : FrameLayout(parent.context) {

  private val disposables = ViewDisposableCompositeDisposable(this)
  /**
   * Created once and shared by every image and video item built from each state.
   */
  private val selectAction = viewModel::select
  private lateinit var binding: EditorContextualImageReplaceLocalBinding
  private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
  private lateinit var itemAdapter: Section
  /**
   * A single footer instance is kept so that each state only attaches or detaches the same group.
   */
  private lateinit var footer: Group

  init {
    binding = EditorContextualImageReplaceLocalBinding.inflate(LayoutInflater.from(context), this,
        true)
    groupAdapter = GroupAdapter()
    footer = FooterItem()
    itemAdapter = Section()
    // The section is the adapter's only top-level group, and the header and footer hang off it.
    groupAdapter.add(itemAdapter)
    val header = Section()

    // The camera entry appears only when camera mode is not NONE. Its lambda reads the selected
    // and visible gallery items at click time, not at build time.
    if (viewModel.cameraMode != CameraMode.NONE) {
      header.add(CameraItem(startLocalGallery = {
        viewModel.openCamera(gallerySelectedItems = viewModel.gallerySelectedItems,
            galleryVisibleItems = viewModel.galleryVisibleItems)
      }))
    }

    if (viewModel.pickMediaEnabled) {
      header.add(ImagePickerItem(pickMediaAction = viewModel::onClickPickMedia))
    }
    // The header is set even when neither entry was added, leaving an empty section.
    itemAdapter.setHeader(header)

    // When no activity is found, the permission button gets no handler and no lifecycle callbacks
    // are registered.
    val appCompatActivity = context.getActivity()
    if (appCompatActivity != null) {
      // Loads the media when the permission is already held, otherwise asks for it
      binding.grantPermissionButton.setOnClickListener {
        if (viewModel.permissionHelper.hasAllPermission(appCompatActivity,
                viewModel.requiredPermissions)) {
          viewModel.onPermissionGranted(appCompatActivity)
        } else {
          viewModel.permissionHelper.requestPermission()
        }
      }

      addOnAttachStateChangeListener(AttachLifecycleCallbacks(
        hostActivity = appCompatActivity,
        activity = appCompatActivity,
        startState = Lifecycle.State.STARTED,
        hostView = this)
      )
    }

    binding.recyclerViewContainer.runOnLayout(RecyclerViewLayoutTask(this))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Each attach adds a new subscription, which goes into the view-bound disposable container.
    disposables += viewModel.uiState().subscribe { state ->
      binding.recyclerView.isVisible = state.mediaVisible
      binding.permission.isVisible = state.permissionVisible
      binding.grantPermissionButton.isVisible = state.grantPermissionVisible
      binding.genericError.isVisible = state.errorVisible

      // Zero is never a valid resource id, so it means no text, and the previous text stays in
      // place.
      if (state.permissionRes != 0) {
        binding.permissionText.text = resources.getString(state.permissionRes).spanHtm()
      }

      // The when has no else branch, so image and video are the only element types it accepts.
      // Each item takes its own state from the view model.
      itemAdapter.update(state.media.map { item ->
        when (item) {
          is GalleryImage -> {
            GalleryImageItem(
              selectMediaAction = selectAction,
              data = viewModel.itemState(item),
              item = item)
          }
          is GalleryVideo -> GalleryVideoItem(
            selectMediaAction = selectAction,
            data = viewModel.itemState(item),
            video = item)
        }
      })

      if (state.showFooter) {
        itemAdapter.setFooter(footer)
      } else {
        itemAdapter.removeFooter()
      }
    }

    binding.recyclerView.adapter = groupAdapter
  }

  /**
   * Keeps the host activity and view, and hands the activity and start state to the base
   * callbacks.
   */
  private class AttachLifecycleCallbacks(
    private val hostActivity: AppCompatActivity,
    activity: AppCompatActivity,
    startState: Lifecycle.State,
    private val hostView: LocalMediaView
  ) : ViewLifecycleCallbacks(activity, startState)
}
