/*
 * Closed set of WeChat intent outcomes, where only a message request carries a URL and can be
 * parcelled.
 */
package com.lorretor.common.wechat

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WechatIntentResult {
  @SuppressLint("ParcelCreator")
  @Parcelize
  data class ShowMessageRequest(val url: String) : WechatIntentResult(), Parcelable

  object CancelledResult : WechatIntentResult()
  object DismissedResult : WechatIntentResult()
}
