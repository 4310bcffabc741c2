/*
 * Sealed Parcelable base that makes every subclass supply a refId string.
 */
package com.lorretor.video.model

import android.os.Parcelable

sealed class VideoRef(
    val refId: String
) : Parcelable
