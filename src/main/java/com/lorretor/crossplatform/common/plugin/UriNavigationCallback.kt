package com.lorretor.crossplatform.common.plugin

import android.net.Uri

/**
 * Which URI handed back by the browser ends an external payment flow: each one does, as the provider redirects back
 * once, with the payment's status in its query. Written from its caller (telriria.TelriRiaPlugin).
 */
class UriNavigationCallback : (Uri) -> Boolean {
  override fun invoke(uri: Uri): Boolean = true
}
