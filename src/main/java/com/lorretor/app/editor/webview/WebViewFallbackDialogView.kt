/*
 * Shows a dialog body with up to three action buttons for when a web view cannot be used.
 * Construction inflates the layout into this view and checks that every required child exists, so
 * `binding` is ready before the view is attached. On attach, the host dialog's window background
 * is cleared and click listeners are wired to the three buttons. The third button is shown only
 * when a mini-program action was supplied.
 */
package com.lorretor.app.editor.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorretor.app.editor.R
import app.buttons.ThreeButtons
import app.deferred.WeChatMiniProgramAction
import app.webview.CloseAppClickListener
import app.webview.FallbackToBrowserClickListener
import app.webview.WeChatMiniProgramClickListener
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext

@SuppressLint("ViewConstructor")
class WebViewFallbackDialogView(
  context: ThemedContext,
  val dialog: AlertDialog,
  wechatMiniProgramAction: WeChatMiniProgramAction?,
  val fallbackToBrowserButtonAction: () -> Unit,
  val closeAppButtonAction: () -> Unit,
) : ConstraintLayout(context) {

  /**
   * A null value here hides the third button when the view is attached.
   */
  val wechatMiniProgramAction: (() -> Unit)? = wechatMiniProgramAction

  val binding: ThreeButtons

  init {
    // Inflating against this view with attachToRoot false applies its layout params, and the
    // explicit addView then adds the root once.
    val root = LayoutInflater.from(context).inflate(R.layout.webview_fallback_dialog, this, false)
    addView(root)
    binding = bindViews(root)
  }

  // Looks up the dialog's views, failing with the resource name of the first one that is missing.
  private fun bindViews(root: View): ThreeButtons {
    // viewId always holds the ID being checked, so the exception names the first missing view; if
    // the close button exists but the browser button does not, it reports
    // fall_back_to_browser_button.
    var viewId = R.id.close_app_button
    val closeAppButton = ViewBindings.findChildViewById<Button>(root, viewId)
    if (closeAppButton != null) {
      viewId = R.id.fall_back_to_browser_button
      val browserButton = ViewBindings.findChildViewById<Button>(root, viewId)
      if (browserButton != null) {
        viewId = R.id.fall_back_to_wechat_mini_program_button
        val weChatButton = ViewBindings.findChildViewById<Button>(root, viewId)
        if (weChatButton != null) {
          viewId = R.id.message
          // The message and title views are only checked for presence and are not kept in the
          // binding.
          if (ViewBindings.findChildViewById<TextView>(root, viewId) != null) {
            viewId = R.id.title
            if (ViewBindings.findChildViewById<TextView>(root, viewId) != null) {
              // Throws ClassCastException unless the layout root is a ConstraintLayout.
              root as ConstraintLayout
              return ThreeButtons(closeAppButton, browserButton, weChatButton)
            }
          }
        }
      }
    }
    throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(viewId)
    )
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Skipped when the dialog has no window yet.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // This runs on every attach, so visibility and listeners are reset each time the view is
    // reattached.
    if (wechatMiniProgramAction != null) {
      binding.tertiaryButton.visibility = View.VISIBLE
      binding.tertiaryButton.setOnClickListener(
          WeChatMiniProgramClickListener(wechatMiniProgramAction, this)
      )
    } else {
      binding.tertiaryButton.visibility = View.GONE
    }

    binding.secondaryButton.setOnClickListener(FallbackToBrowserClickListener(this))

    binding.primaryButton.setOnClickListener(CloseAppClickListener(this))
  }
}
