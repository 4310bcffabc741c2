/*
 * Builds a one-line log entry "METHOD STATUS PATH" for an HTTP exchange and colours the status
 * code by whether it falls in 200..399.
 */
package com.lorretor.crossplatform.common.plugin

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response

object HttpLogFormatter {
  fun format(
    request: HttpV2Request,
    response: HttpV2Response
  ): SpannableStringBuilder {
    return SpannableStringBuilder()
      .append(request.method.toString())
      .append(" ")
      .apply {
        // Any status from 200 to 399 inclusive is white, e.g. 302, while others such as 404 or 500
        // are blue. The span covers only the status digits.
        if (response.status in (200..399)) {
          val statusColour = ForegroundColorSpan(Color.WHITE)
          append(response.status.toString(), statusColour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
          val errorColour = ForegroundColorSpan(Color.BLUE)
          append(response.status.toString(), errorColour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }
      .append(" ")
      .append(request.path)
  }
}
