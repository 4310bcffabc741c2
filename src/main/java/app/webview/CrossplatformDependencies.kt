/*
 * Groups the partnership config, schedulers and WeChat wrapper used by the WebView fallback, plus
 * a shared class-tagged logger.
 */
package app.webview

import app.logging.TagLogTree
import app.partnership.PartnershipState
import scheduling.Schedulers
import app.share2.WechatWrapper

class CrossplatformDependencies(
  val crossplatformConfig: PartnershipState,
  val schedulers: Schedulers,
  val wechatWrapper: WechatWrapper
) {
  companion object {
    val logger = TagLogTree(CrossplatformDependencies::class.java.simpleName)
  }
}
