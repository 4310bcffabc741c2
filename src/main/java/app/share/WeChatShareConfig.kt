/*
 * Holds the WeChat wrapper that ShareTargetRouter uses to send image share requests.
 */
package app.share

import app.share2.WechatWrapper

internal class WeChatShareConfig(
  val weChatWrapper: WechatWrapper,
)
