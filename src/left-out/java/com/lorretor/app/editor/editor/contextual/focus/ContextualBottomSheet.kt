/*
 * Sizes a bottom sheet from its config's mode, the keyboard state and three heights set from
 * outside. Callers set fullHeight, collapsedHeight, maxCollapsedHeight and sheetConfig, then call
 * updateSheetHeight. That method picks a minimum and maximum height, sets the behavior's drag
 * lock, and pushes the peek, maximum and minimum heights. keyboardDetector is lateinit and must be
 * injected before updateSheetHeight runs.
 */
package com.lorretor.app.editor.editor.contextual.focus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorretor.common.editor.sheet.focus.SheetConfig
import com.lorretor.common.editor.sheet.focus.SheetMode
import com.lorretor.common.ui.android.KeyboardDetector
import com.lorretor.common.ui.component.CanvaBottomSheetBehavior
import com.lorretor.common.ui.component.MaxHeightFrameLayout
import javax.inject.Inject

/**
 * Bottom sheet whose minimum and maximum heights follow the sheet mode and the on-screen keyboard.
 */
class ContextualBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MaxHeightFrameLayout(context, attrs, 0) {

  @Inject
  lateinit var keyboardDetector: KeyboardDetector

  val bottomSheetBehavior = CanvaBottomSheetBehavior<View>()

  var sheetConfig: SheetConfig? = null

  var contentView: View? = null

  var fullHeight: Int = 0

  var collapsedHeight: Int = 0

  var maxCollapsedHeight: Int = 0

  var onSheetChanged: () -> Unit = {}

  fun updateSheetHeight() {
    val mode = sheetConfig?.getMode()
    val newMinimumHeight: Int
    val newMaxHeight: Int
    // Only the two keyboard-visible modes are handled specially; any other mode, a null config, or
    // a hidden keyboard falls to the else branch.
    when {
      mode == SheetMode.FullScreen
          && keyboardDetector.isKeyboardVisible() -> {
        // The sheet fills the space above the keyboard: fullHeight 2000 with a keyboard of 800
        // gives 1200 for both bounds, and the drag lock keeps it at that size.
        newMinimumHeight = fullHeight - keyboardDetector.keyboardHeight.value!!
        newMaxHeight = newMinimumHeight
        bottomSheetBehavior.dragLocked = true
      }
      mode == SheetMode.InputOnlyOverKeyboard
          && keyboardDetector.isKeyboardVisible() -> {
        newMinimumHeight = collapsedHeight
        newMaxHeight = maxCollapsedHeight
        bottomSheetBehavior.dragLocked = true
      }
      else -> {
        newMinimumHeight = collapsedHeight
        newMaxHeight = maxCollapsedHeight
        // Locked only when a config is present and it is not draggable.
        bottomSheetBehavior.dragLocked = !(sheetConfig?.isDraggable() ?: true)
      }
    }

    // Only updates when an update is needed.
    if (minimumHeight != newMinimumHeight || height != newMaxHeight) {
      // The check compares the view's current laid-out height, not its stored max height, so a
      // sheet shorter than its max reapplies all three values on each call.
      bottomSheetBehavior.setPeekHeight(newMinimumHeight)
      setMaxHeight(newMaxHeight)
      minimumHeight = newMinimumHeight
    }
  }
}
