/*
 * Socket timeout exception whose message always combines the analytics detail with the cause's
 * message, instead of returning msg.
 */
package com.lorretor.common.util

import java.net.SocketTimeoutException

class CanvaSocketTimeoutException(msg: String?, val analyticsDetail: String, cause: Throwable) : SocketTimeoutException(msg) {

  private val detail = "{analyticsDetail=$analyticsDetail,msg=${cause.message}}"

  override val cause = cause
  override val message: String get() = detail
}
