/*
 * The flow's outcome is Parcelable, holding either the redirect VIEW intent or a single cancel
 * value.
 */
package com.lorretor.telriria.feature

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TelriRiaFinishResult : Parcelable {
  @Parcelize
  class DataReceived(val dataIntent: Intent) : TelriRiaFinishResult()

  @Parcelize
  object Canceled : TelriRiaFinishResult()
}
