/*
 * Holds the WechatWrapper that both payment calls read to reach WeChat.
 */
package crossplatform.alipay

import app.share2.WechatWrapper

class WeChatPaymentWrapper(
  val weChatWrapper: WechatWrapper
)
