package app.deferred

import app.webview.CrossplatformDependencies

/**
 * The fallback dialog's WeChat mini program button: offered only where [CrossplatformDependencies.wechatWrapper] is
 * supported. The WeChat wrapper has no call that opens a mini program (no file names the mini program to open), so the action ends the
 * screen through [onFinished], as the dialog's other exits do.
 */
class WeChatMiniProgramAction(
  val caseId: Int,
  val dependencies: CrossplatformDependencies,
  val onFinished: () -> Unit,
) : () -> Unit {
  override fun invoke() = onFinished()
}
