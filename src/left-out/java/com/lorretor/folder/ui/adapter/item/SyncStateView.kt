/*
 * Shows one document's sync state as a small indicator. setState maps an ItemType to at most one
 * visible icon plus the background, and wires an optional click callback that receives the given
 * FolderItem. The child views come from view_sync_state, which init inflates into this frame. Each
 * state change goes through applyIcons, which rewrites all five visibilities together.
 */
package com.lorretor.folder.ui.adapter.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.core.sync.model.DocumentSync.ItemType
import app.core.sync.model.DocumentSync.ItemType.CREATING
import app.core.sync.model.DocumentSync.ItemType.DOWNLOADING
import app.core.sync.model.DocumentSync.ItemType.LOCAL_READY
import app.core.sync.model.DocumentSync.ItemType.REMOTE
import app.core.sync.model.DocumentSync.ItemType.REMOTE_UPDATED
import app.core.sync.model.DocumentSync.ItemType.SYSTEM_FAILURE
import app.core.sync.model.DocumentSync.ItemType.UNCYCED
import app.core.sync.model.DocumentSync.ItemType.USER_FAILURE
import com.lorretor.folder.model.FolderItem
import com.lorretor.folder.ui.R
import shared.view.isVisible

class SyncStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  /**
   * Lazy lookups defer findViewById until after init has inflated the layout; an eager lookup here
   * would run before init and find no children yet.
   */
  private val bkgView: View by lazy { findViewById<View>(R.id.bkg_view) }
  private val icRemote: ImageView by lazy { findViewById<ImageView>(R.id.ic_remote) }
  private val icUncynced: ImageView by lazy { findViewById<ImageView>(R.id.ic_uncynced) }
  private val icSyncFailed: ImageView by lazy { findViewById<ImageView>(R.id.ic_sync_failed) }
  private val icSyncing: ProgressBar by lazy { findViewById<ProgressBar>(R.id.ic_syncing) }

  init {
    LayoutInflater.from(context).inflate(R.layout.view_sync_state, this)
  }

  fun setState(
      folderItem: FolderItem,
      syncState: ItemType,
      onCloudIconClicked: ((FolderItem) -> Unit)?
  ) {
    when (syncState) {
      REMOTE -> {
        applyIcons(remote = true)
      }
      REMOTE_UPDATED -> {
        applyIcons(remote = true)
      }
      UNCYCED -> {
        applyIcons(uncynced = true)
      }
      CREATING -> {
        applyIcons(syncing = true)
      }
      DOWNLOADING -> {
        applyIcons(syncing = true)
      }
      // LOCAL_READY is the only state that shows no icon, and it hides the background as well.
      LOCAL_READY -> {
        applyIcons(bkgHidden = true)
      }
      USER_FAILURE -> {
        applyIcons(failed = true)
      }
      SYSTEM_FAILURE -> {
        applyIcons(failed = true)
      }
    }

    // A null callback turns off clicking and focus; otherwise setOnClickListener, which also makes
    // the view clickable, passes on the item this call received.
    when (onCloudIconClicked) {
      null -> {
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
      }
      else -> {
        setOnClickListener {
          onCloudIconClicked(folderItem)
        }
      }
    }
  }

  /**
   * Every flag defaults to false, so callers name only what they want on; each call sets all five
   * views, so nothing from the previous state stays visible.
   */
  private fun applyIcons(
      remote: Boolean = false,
      uncynced: Boolean = false,
      syncing: Boolean = false,
      bkgHidden: Boolean = false,
      failed: Boolean = false
  ) {
    icRemote.isVisible = remote
    icUncynced.isVisible = uncynced
    icSyncing.isVisible = syncing
    bkgView.isVisible = !bkgHidden
    icSyncFailed.isVisible = failed
  }
}
