/*
 * Parcelable folder entry that writes its fields by hand and reads them back through ParcelCreator
 * in exactly the same order. Each nullable field other than subtitle is preceded by an int flag, 1
 * when a value follows and 0 when not, so the reader and the writer must change together.
 */
package com.lorretor.folder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto.AccessControlListRole

@SuppressLint("ParcelCreator")
data class FolderItem(
        val documentRef: DocumentRef,
        val title: String,
        val subtitle: String?,
        val thumbnail: Thumbnail?,
        val timestamp: Long,
        val pageCount: Int? = null,
        val markAsDeleted: Boolean = false,
        val accessType: AccessControlListRole? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(documentRef, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        // The thumbnail is written inline without a class name, so the reader must call
        // Thumbnail.CREATOR directly.
        dest.writeInt(thumbnail?.let { 1 } ?: 0)
        thumbnail?.writeToParcel(dest, 0)
        dest.writeLong(timestamp)
        dest.writeInt(pageCount?.let { 1 } ?: 0)
        pageCount?.let { dest.writeInt(it) }
        dest.writeInt(if (markAsDeleted) 1 else 0)
        dest.writeInt(accessType?.let { 1 } ?: 0)
        // Stored by enum constant name and restored with valueOf, so a name the enum no longer has
        // makes reading throw IllegalArgumentException.
        accessType?.let { dest.writeString(it.name) }
    }

    class ParcelCreator : Parcelable.Creator<FolderItem> {
        override fun createFromParcel(src: Parcel): FolderItem {
            return FolderItem(
                    src.readParcelable<DocumentRef>(FolderItem::class.java.classLoader)!!,
                    src.readString()!!,
                    src.readString(),
                    if (src.readInt() != 0) Thumbnail.CREATOR.createFromParcel(src) else null,
                    src.readLong(),
                    if (src.readInt() != 0) src.readInt() else null,
                    src.readInt() != 0,
                    if (src.readInt() != 0) {
                        AccessControlListRole.valueOf(src.readString()!!)
                    } else null
            )
        }

        override fun newArray(size: Int): Array<FolderItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FolderItem> = ParcelCreator()
    }
}
