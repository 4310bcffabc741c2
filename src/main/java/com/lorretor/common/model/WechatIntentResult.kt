/*
 * Models the outcome of a WeChat intent: the Pending or Completed singletons, or a request to show
 * a message at a URL. Only ShowMessageRequest is Parcelable, and it writes and reads its url as
 * one string.
 */
package com.lorretor.common.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

sealed class WechatIntentResult {
  object Pending : WechatIntentResult()
  object Completed : WechatIntentResult()

  @SuppressLint("ParcelCreator")
  data class ShowMessageRequest(val url: String) : WechatIntentResult(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(url)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<ShowMessageRequest> {
        // The !! throws NullPointerException if the url read back is null.
        override fun createFromParcel(parcel: Parcel) = ShowMessageRequest(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ShowMessageRequest>(size)
      }
    }
  }
}
