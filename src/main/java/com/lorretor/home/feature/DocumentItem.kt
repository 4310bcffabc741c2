/*
 * Carries a document's reference, title and access role through a Parcel, writing and reading the
 * three fields in one fixed order.
 */
package com.lorretor.home.feature

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto.AccessControlListRole

@SuppressLint("ParcelCreator")
data class DocumentItem(
    val documentRef: DocumentRef,
    val title: String,
    val role: AccessControlListRole
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(documentRef, flags)
    parcel.writeString(title)
    // The role is stored by its enum name, so valueOf on read throws IllegalArgumentException for
    // any name the enum doesn't have.
    parcel.writeString(role.name)
  }

  companion object {
    @JvmField
    @Suppress("UNUSED")
    val CREATOR: Parcelable.Creator<DocumentItem> = Creator()

    class Creator : Parcelable.Creator<DocumentItem> {
      override fun createFromParcel(parcel: Parcel): DocumentItem {
        // Reads must follow the write order of reference, title, then role, and each !! throws if
        // a null was read.
        return DocumentItem(
            parcel.readParcelable<DocumentRef>(DocumentItem::class.java.classLoader)!!,
            parcel.readString()!!,
            AccessControlListRole.valueOf(parcel.readString()!!)
        )
      }

      override fun newArray(size: Int): Array<DocumentItem?> = arrayOfNulls(size)
    }
  }

}
