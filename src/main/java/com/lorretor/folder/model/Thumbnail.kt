/*
 * Parcelable image reference; writeToParcel and ParcelCreator must keep the same field order: id,
 * version, width, height, then uri.
 */
package com.lorretor.folder.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Thumbnail(
        val id: String,
        val version: Int,
        val width: Int,
        val height: Int,
        val uri: Uri
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(version)
        dest.writeInt(width)
        dest.writeInt(height)
        // writeParcelable also records the Uri's class, which readParcelable resolves with this
        // class's loader.
        dest.writeParcelable(uri, flags)
    }

    class ParcelCreator : Parcelable.Creator<Thumbnail> {
        override fun createFromParcel(src: Parcel): Thumbnail {
            return Thumbnail(
                    src.readString()!!,
                    src.readInt(),
                    src.readInt(),
                    src.readInt(),
                    src.readParcelable<Uri>(Thumbnail::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<Thumbnail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * FolderItem also calls this creator directly, because it writes thumbnails inline.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Thumbnail> = ParcelCreator()
    }
}
