/*
 * Two Parcelable variants of a sealed document context, both reporting the WEB_2 schema. EditPath
 * points at a document by Uri, and WebEditV2 wraps EditV2Parameters. Each variant writes its
 * fields in a fixed order, and its Creator reads them back in that same order, so any field change
 * must be mirrored on both sides.
 */
package com.lorretor.crossplatform.editor.dto

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.dto.DocumentBaseProto.Schema

/**
 * A description of a Document at rest.
 *
 * Contains any additional meta-data required to understand how to deserialise the document.
 */
sealed class EditorDocumentContext(val schema: Schema) : Parcelable {
  data class EditPath(
      val path: Uri,
      val documentId: String?,
      val remixOriginalDocumentId: String?,
      val analyticsCorrelationId: String? = null
  ) : EditorDocumentContext(Schema.WEB_2) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The Uri is written as a nested Parcelable and read back in createFromParcel with this
      // class's class loader.
      dest.writeParcelable(path, flags)
      dest.writeString(documentId)
      dest.writeString(remixOriginalDocumentId)
      dest.writeString(analyticsCorrelationId)
    }

    /**
     * The printed form leaves out path and analyticsCorrelationId.
     */
    override fun toString(): String =
        "EditPath(documentId=$documentId, remixOriginalDocumentId=$remixOriginalDocumentId, schema=$schema)"

    class Creator : Parcelable.Creator<EditPath> {
      /**
       * Throws if the Uri read back is null.
       */
      override fun createFromParcel(parcel: Parcel): EditPath = EditPath(
          parcel.readParcelable<Uri>(EditPath::class.java.classLoader)!!,
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      )

      override fun newArray(size: Int): Array<EditPath?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<EditPath> = Creator()
    }
  }

  data class WebEditV2(
      val params: EditV2Parameters,
      val uiState: String? = null,
      val analyticsCorrelationId: String? = null
  ) : EditorDocumentContext(Schema.WEB_2) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Writes params inline with no type marker, so the Creator must read them through
      // EditV2Parameters.CREATOR before reading uiState.
      params.writeToParcel(dest, flags)
      dest.writeString(uiState)
      dest.writeString(analyticsCorrelationId)
    }

    class Creator : Parcelable.Creator<WebEditV2> {
      override fun createFromParcel(parcel: Parcel): WebEditV2 = WebEditV2(
          EditV2Parameters.CREATOR.createFromParcel(parcel),
          parcel.readString(),
          parcel.readString()
      )

      override fun newArray(size: Int): Array<WebEditV2?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<WebEditV2> = Creator()
    }
  }
}
