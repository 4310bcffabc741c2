/*
 * Holds a document's default, view and edit extension strings in a form Android can parcel.
 * createFrom copies them from the base proto. The hand-written CREATOR and writeToParcel must
 * agree on field order.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.dto.DocumentBaseProto.DocumentExtensions as BaseDocumentExtensions

data class DocumentExtensions(
    val default: String? = null,
    val view: String? = null,
    val edit: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentExtensions> =
            object : Parcelable.Creator<DocumentExtensions> {
                // Reads default, view and edit in the order writeToParcel writes them, so
                // reordering either side silently swaps values; nulls survive because readString
                // and writeString both accept null.
                override fun createFromParcel(parcel: Parcel) =
                    DocumentExtensions(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<DocumentExtensions?> =
                    arrayOfNulls(size)
            }

        /**
         * Copies the document base proto's extensions field by field into this parcelable form.
         */
        fun createFrom(documentExtensions: BaseDocumentExtensions) =
            DocumentExtensions(documentExtensions.default,
                               documentExtensions.view,
                               documentExtensions.edit)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(default)
        parcel.writeString(view)
        parcel.writeString(edit)
    }
}
