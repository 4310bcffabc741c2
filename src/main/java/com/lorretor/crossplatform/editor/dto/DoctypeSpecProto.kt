/*
 * Gives two parcelable ways to name a document type: inline by width, height and units, or by an
 * id and version that refer to one.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcelable
import com.lorretor.doctype.dto.DoctypeV2Proto
import kotlinx.parcelize.Parcelize

sealed class DoctypeSpecProto : Parcelable {
    @Parcelize
    data class InlineDoctypeSpec(
        val width: Double,
        val height: Double,
        val units: DoctypeV2Proto.Units
    ) : DoctypeSpecProto()

    @Parcelize
    data class ReferenceDoctypeSpec(
        val id: String,
        val version: Int
    ) : DoctypeSpecProto()
}
