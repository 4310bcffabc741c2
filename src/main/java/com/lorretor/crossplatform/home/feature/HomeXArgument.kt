/*
 * Parcelable home screen arguments; every field has a default, so HomeXArgument() means no entry
 * point, splash loader or error.
 */
package com.lorretor.crossplatform.home.feature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeXArgument(
    val entryPoint: HomeEntryPoint? = null,
    val useSplashLoader: Boolean = false,
    val errorMessage: String? = null,
    val errorTitle: String? = null
) : Parcelable
