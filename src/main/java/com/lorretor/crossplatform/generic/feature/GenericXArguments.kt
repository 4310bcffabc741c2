/*
 * Bundles what the screen reads from its intent extra: launch context, screen name and login flag.
 */
package com.lorretor.crossplatform.generic.feature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenericXArguments(
    val initialLaunchContext: GenericXLaunchContext,
    val screenName: String,
    val requireLoggedIn: Boolean
) : Parcelable
