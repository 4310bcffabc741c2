/*
 * Launch argument parcelled into the intent, currently carrying a single Uri path.
 */
package com.lorretor.crossplatform.designmaker

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DesignMakerArgument : Parcelable {
  @Parcelize
  data class Path(val path: Uri) : DesignMakerArgument()
}
