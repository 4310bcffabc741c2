/*
 * Parcelable starting point for the screen; the Path variant carries a Uri.
 */
package com.lorretor.crossplatform.generic.feature

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GenericXLaunchContext : Parcelable {

    @Parcelize
    data class Path(
        val path: Uri
    ) : GenericXLaunchContext()

}
