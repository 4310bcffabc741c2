// Stand-in for the Aliyun number authentication SDK (not served): the listener of clicks on its auth page.
package com.mobile.auth.gatewayauth

import android.content.Context

interface AuthUIControlClickListener {
  fun onClick(code: String, context: Context, json: String?)
}
