/*
 * Small callbacks route editor screen events to the shared EditorViewModel or to a logger. A click
 * inserts the contextual view model's content, focused on the editor's bitmap. A share is recorded
 * through the tracker with the design's details, a native share request is pushed onto the view
 * model's subject, and errors are passed to the logger. Each callback keeps only the object it is
 * built with and holds no state of its own.
 */
package com.lorretor.app.editor.editor

import android.content.ComponentName
import android.view.View
import app.core.common.util.Optional
import app.core.editor.screen.editing.EditorViewModel
import logging.Logger
import app.core.tracking.schema.model.events.ShareEventProps
import com.lorretor.analytics.share.DesignSharedInfo

class InsertButtonClickListener(private val activity: EditorActivity) : View.OnClickListener {
  override fun onClick(v: View) {
    activity.editorViewModel.run {
      // Nothing is inserted when no contextual editor is set.
      contextualEditor?.let { editor ->
        editor.insertApproved(
          contextualViewModelSubject.value!!.content().focusAfterClick(editor.bitmap)
        )
      }
    }
  }
}

class DesignSharedHandler(private val viewModel: EditorViewModel) : (DesignSharedInfo, ComponentName?) -> Unit {
  override fun invoke(designSharedInfo: DesignSharedInfo, componentName: ComponentName?) {
    // Any running insert animation is stopped before the share is tracked.
    viewModel.insertAnimator.cancel()
    // The package name is null when no target component is given, and the trigger is always the
    // share-button label.
    viewModel.tracker.designShared(
      ShareEventProps(
        trigger = "share_button",
        pageCount = designSharedInfo.pageCount,
        packageName = componentName?.packageName,
        designId = designSharedInfo.designId,
        designTemplateId = designSharedInfo.designTemplateId,
        shareType = designSharedInfo.shareType,
        designName = designSharedInfo.designName,
        publishId = designSharedInfo.publishId
      )
    )
  }
}

class NativeShareConsumer(private val viewModel: EditorViewModel) : () -> Unit {
  /**
   * Each call emits Optional.Optionals on nativeShareSubject.
   */
  override fun invoke() = viewModel.nativeShareSubject.onNext(Optional.Optionals)
}

class ErrorReporter(private val logger: Logger) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) = logger.error(throwable)
}
