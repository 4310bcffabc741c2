/*
 * Describes what the editor should open: a template, or a remote image or video with its URL and
 * optional pixel size. Only the leaf data classes implement Parcelable, each with a hand-written
 * writer and a CREATOR that reads fields back in the same order. Media is written as the url
 * string, then width and height each as a 1/0 presence int optionally followed by the value, then
 * the remote reference as a Parcelable. ElementPreviewArg embeds these types by calling
 * writeToParcel and CREATOR.createFromParcel directly, so their layout is also part of its parcel.
 */
package com.lorretor.app.editor.element.view

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.media.model.RemoteMediaRef
import com.lorretor.video.model.RemoteVideoRef

/**
 * The base type is not Parcelable, so code that parcels a value must hold one of the concrete leaf
 * types.
 */
sealed class OpenEditorData {

    data class OpenTemplateData(
        val editDocumentInfo: EditDocumentInfo.Template.NativeCompatibleTemplate.TemplateV2Compat
    ) : OpenEditorData(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(editDocumentInfo, flags)
        }

        companion object CREATOR : Parcelable.Creator<OpenTemplateData> {
            /**
             * The !! throws if the parcel holds null where editDocumentInfo was expected; the
             * non-null property type means a correctly written parcel never does.
             */
            override fun createFromParcel(`in`: Parcel): OpenTemplateData {
                return OpenTemplateData(
                    `in`.readParcelable(
                        OpenTemplateData::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<OpenTemplateData?> = arrayOfNulls<OpenTemplateData?>(size)
        }
    }

    /**
     * Holds the fields shared by images and videos; width and height may be null, and the parcel
     * format encodes that case with a flag.
     */
    sealed class OpenMediaData(
        open val url: String,
        open val width: Int?,
        open val height: Int?
    ) : OpenEditorData() {

        data class OpenImageData(
            override val url: String,
            override val width: Int?,
            override val height: Int?,
            val mediaRef: RemoteMediaRef
        ) : OpenMediaData(url, width, height), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                // A nullable Int is written as a flag and then the value: width 1080 with height
                // null writes the ints 1, 1080, 0.
                if (width != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(width)
                } else {
                    parcel.writeInt(0)
                }
                if (height != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(height)
                } else {
                    parcel.writeInt(0)
                }
                parcel.writeParcelable(mediaRef, flags)
            }

            companion object CREATOR : Parcelable.Creator<OpenImageData> {
                override fun createFromParcel(`in`: Parcel): OpenImageData {
                    // Each conditional reads the flag first and reads the value int only when the
                    // flag is nonzero, which keeps the stream aligned with the writer; url and
                    // mediaRef are non-null, so !! throws if either is missing.
                    return OpenImageData(
                        `in`.readString()!!,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        `in`.readParcelable(
                            OpenImageData::class.java.classLoader
                        )!!
                    )
                }

                override fun newArray(size: Int): Array<OpenImageData?> = arrayOfNulls<OpenImageData?>(size)
            }
        }

        data class OpenVideoData(
            override val url: String,
            override val width: Int?,
            override val height: Int?,
            val videoRef: RemoteVideoRef
        ) : OpenMediaData(url, width, height), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Identical layout to OpenImageData, ending with videoRef instead of mediaRef.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                if (width != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(width)
                } else {
                    parcel.writeInt(0)
                }
                if (height != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(height)
                } else {
                    parcel.writeInt(0)
                }
                parcel.writeParcelable(videoRef, flags)
            }

            companion object CREATOR : Parcelable.Creator<OpenVideoData> {
                override fun createFromParcel(`in`: Parcel): OpenVideoData {
                    // Reads in the same order as OpenImageData.CREATOR; a change to one media
                    // layout should be checked against the other.
                    return OpenVideoData(
                        `in`.readString()!!,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        `in`.readParcelable(
                            OpenVideoData::class.java.classLoader
                        )!!
                    )
                }

                override fun newArray(size: Int): Array<OpenVideoData?> = arrayOfNulls<OpenVideoData?>(size)
            }
        }
    }
}
