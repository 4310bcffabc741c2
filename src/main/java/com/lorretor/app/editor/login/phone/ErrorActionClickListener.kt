/*
 * Handles a click by asking the handler's activity view model to resend or verify the code,
 * depending on the fixed action type.
 */
package com.lorretor.app.editor.login.phone

import android.view.View

class ErrorActionsClickListener(
  private val action: ErrorActionsHandler,
  private val type: ErrorActionType
) : View.OnClickListener {
  override fun onClick(v: View) {
    val viewModel = action.activity.viewModel
    when (type) {
      ErrorActionType.Resend -> viewModel.resendCode()
      ErrorActionType.Verify -> viewModel.verifyCode()
    }
  }
}
