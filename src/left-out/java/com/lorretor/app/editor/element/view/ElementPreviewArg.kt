/*
 * Carries the arguments for previewing one element (a template, an image or a video) as a
 * Parcelable so they can travel between Android components. Each subclass writes a fixed sequence:
 * a 1/0 presence int, the nested OpenEditorData payload when present, isFree as an int, the
 * nullable searchType as a Parcelable, and, for image and video, an enum name string. The matching
 * CREATOR reads the same values in the same order. Any change to a writer must be mirrored in its
 * reader, or later fields are read from the wrong positions.
 */
package com.lorretor.app.editor.element.view

import android.os.Parcel
import android.os.Parcelable
import app.media.video.model.VideoType
import com.lorretor.app.editor.element.model.SearchType
import com.lorretor.media.dto.MediaProto

/**
 * isFree and searchType are open so each data class overrides them with constructor properties,
 * which makes them part of equals, hashCode and copy.
 */
sealed class ElementPreviewArg(
    open val isFree: Boolean,
    open val searchType: SearchType?
) : Parcelable {

    data class TemplatePreviewArg(
        val openTemplateData: OpenEditorData.OpenTemplateData?,
        override val isFree: Boolean,
        override val searchType: SearchType?
    ) : ElementPreviewArg(isFree, searchType) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The leading int tells the reader whether a payload follows, so a null payload writes
            // nothing more and the reader never calls the nested CREATOR on absent data.
            if (openTemplateData != null) {
                parcel.writeInt(1)
                // The payload is written inline rather than through writeParcelable, so no class
                // name is stored and the reader must call OpenTemplateData.CREATOR directly.
                openTemplateData.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (isFree) 1 else 0)
            parcel.writeParcelable(searchType, flags)
        }

        companion object CREATOR : Parcelable.Creator<TemplatePreviewArg> {
            override fun createFromParcel(`in`: Parcel): TemplatePreviewArg {
                // Kotlin evaluates arguments left to right, so the reads consume the flag and
                // payload, then the isFree int, then searchType, in the order writeToParcel
                // produced them.
                return TemplatePreviewArg(
                    if (`in`.readInt() != 0) OpenEditorData.OpenTemplateData.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt() != 0,
                    `in`.readParcelable(TemplatePreviewArg::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TemplatePreviewArg?> = arrayOfNulls<TemplatePreviewArg?>(size)
        }
    }

    data class ImagePreviewArg(
        val openImageData: OpenEditorData.OpenMediaData.OpenImageData?,
        override val isFree: Boolean,
        override val searchType: SearchType?,
        val mediaType: MediaProto.MediaType
    ) : ElementPreviewArg(isFree, searchType) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (openImageData != null) {
                parcel.writeInt(1)
                openImageData.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (isFree) 1 else 0)
            parcel.writeParcelable(searchType, flags)
            // The enum is stored by its name, so renaming or removing a MediaType constant makes
            // parcels that were written earlier unreadable.
            parcel.writeString(mediaType.name)
        }

        companion object CREATOR : Parcelable.Creator<ImagePreviewArg> {
            override fun createFromParcel(`in`: Parcel): ImagePreviewArg {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and the !! throws if the string read back is null.
                return ImagePreviewArg(
                    if (`in`.readInt() != 0) OpenEditorData.OpenMediaData.OpenImageData.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt() != 0,
                    `in`.readParcelable(ImagePreviewArg::class.java.classLoader),
                    MediaProto.MediaType.valueOf(`in`.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ImagePreviewArg?> = arrayOfNulls<ImagePreviewArg?>(size)
        }
    }

    data class VideoPreviewArg(
        val openVideoData: OpenEditorData.OpenMediaData.OpenVideoData?,
        override val isFree: Boolean,
        override val searchType: SearchType?,
        val videoType: VideoType
    ) : ElementPreviewArg(isFree, searchType) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as ImagePreviewArg, with the VideoType name as the last field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (openVideoData != null) {
                parcel.writeInt(1)
                openVideoData.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (isFree) 1 else 0)
            parcel.writeParcelable(searchType, flags)
            parcel.writeString(videoType.name)
        }

        companion object CREATOR : Parcelable.Creator<VideoPreviewArg> {
            override fun createFromParcel(`in`: Parcel): VideoPreviewArg {
                return VideoPreviewArg(
                    if (`in`.readInt() != 0) OpenEditorData.OpenMediaData.OpenVideoData.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt() != 0,
                    `in`.readParcelable(VideoPreviewArg::class.java.classLoader),
                    VideoType.valueOf(`in`.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<VideoPreviewArg?> = arrayOfNulls<VideoPreviewArg?>(size)
        }
    }
}
