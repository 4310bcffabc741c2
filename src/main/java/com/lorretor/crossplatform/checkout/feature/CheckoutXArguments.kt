/*
 * Launch arguments sent as a parcelable extra, where Path carries the page's Uri.
 */
package com.lorretor.crossplatform.checkout.feature

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CheckoutXArguments : Parcelable {
  @Parcelize
  data class Path(
      val path: Uri,
  ) : CheckoutXArguments()
}
