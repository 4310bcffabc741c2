/*
 * Describes what the editor opens: either a blank design or one of several template kinds, each
 * wrapping a DocumentSource subtype. The sealed hierarchy narrows documentSource at each level,
 * and Template adds an optional usageToken. Every leaf is a data class that parcels itself by
 * hand. Its writeToParcel emits fields in a fixed order, and its CREATOR companion reads them back
 * in that same order, so the two must change together.
 */
package com.lorretor.common.feature.editor

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.lorretor.document.model.DocumentSource
import com.lorretor.media.model.RemoteMediaRef

/**
 * documentSource is open so each subtype can override it with a narrower DocumentSource type.
 */
sealed class EditDocumentInfo(open val documentSource: DocumentSource) : Parcelable {

  /** A new design with no content: a blank of a category, or of custom dimensions. */
  @SuppressLint("ParcelCreator")
  data class Blank(override val documentSource: DocumentSource) : EditDocumentInfo(documentSource) {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
      // The single field is written as a nested Parcelable, and createFromParcel reads it back
      // with this class's classloader.
      out.writeParcelable(documentSource, flags)
    }

    companion object CREATOR : Parcelable.Creator<Blank> {
      /**
       * The !! throws a NullPointerException if readParcelable returns null.
       */
      override fun createFromParcel(parcel: Parcel) =
        Blank(parcel.readParcelable<DocumentSource>(Blank::class.java.classLoader)!!)

      override fun newArray(size: Int) = arrayOfNulls<Blank>(size)
    }
  }

  /**
   * Narrows documentSource to DocumentSource.Template and adds a usage token that may be null.
   */
  sealed class Template(
    override val documentSource: DocumentSource.Template,
    open val usageToken: String?
  ) : EditDocumentInfo(documentSource) {

    @SuppressLint("ParcelCreator")
    data class CrossplatformTemplateV1(
      override val documentSource: DocumentSource.Template.CrossplatformTemplateV1,
      override val usageToken: String?
    ) : Template(documentSource, usageToken) {

      override fun describeContents() = 0
      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(documentSource, flags)
        // writeString accepts null, so a missing usage token round-trips as null through
        // readString.
        out.writeString(usageToken)
      }

      companion object CREATOR : Parcelable.Creator<CrossplatformTemplateV1> {
        /**
         * Reads the source first and the token second, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
          CrossplatformTemplateV1(
            parcel.readParcelable(CrossplatformTemplateV1::class.java.classLoader)!!,
            parcel.readString()
          )

        override fun newArray(size: Int) = arrayOfNulls<CrossplatformTemplateV1>(size)
      }
    }

    @SuppressLint("ParcelCreator")
    data class CrossplatformTemplateV2(
      override val documentSource: DocumentSource.Template.CrossplatformTemplateV2,
      override val usageToken: String?
    ) : Template(documentSource, usageToken) {

      override fun describeContents() = 0
      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(documentSource, flags)
        out.writeString(usageToken)
      }

      companion object CREATOR : Parcelable.Creator<CrossplatformTemplateV2> {
        override fun createFromParcel(parcel: Parcel) =
          CrossplatformTemplateV2(
            parcel.readParcelable(CrossplatformTemplateV2::class.java.classLoader)!!,
            parcel.readString()
          )

        override fun newArray(size: Int) = arrayOfNulls<CrossplatformTemplateV2>(size)
      }
    }

    /**
     * usageToken is a plain constructor parameter here, forwarded to Template, and the leaf
     * classes declare the property themselves.
     */
    sealed class NativeCompatibleTemplate(
      override val documentSource: DocumentSource.Template.NativeCompatibleTemplate,
      usageToken: String?
    ) : Template(documentSource, usageToken) {

      @SuppressLint("ParcelCreator")
      data class TemplateV1Compat(
        override val documentSource: DocumentSource.Template.NativeCompatibleTemplate.TemplateV1Compat,
        val mediaRef: RemoteMediaRef,
        override val usageToken: String?
      ) : NativeCompatibleTemplate(documentSource, usageToken) {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeParcelable(documentSource, flags)
          // mediaRef sits between the source and the token, so createFromParcel must read two
          // Parcelables before the string.
          out.writeParcelable(mediaRef, flags)
          out.writeString(usageToken)
        }

        companion object CREATOR : Parcelable.Creator<TemplateV1Compat> {
          override fun createFromParcel(parcel: Parcel) =
            TemplateV1Compat(
              parcel.readParcelable(TemplateV1Compat::class.java.classLoader)!!,
              parcel.readParcelable(TemplateV1Compat::class.java.classLoader)!!,
              parcel.readString()
            )

          override fun newArray(size: Int) = arrayOfNulls<TemplateV1Compat>(size)
        }
      }

      @SuppressLint("ParcelCreator")
      data class TemplateV2Compat(
        override val documentSource: DocumentSource.Template.NativeCompatibleTemplate.TemplateV2Compat,
        override val usageToken: String? = null
      ) : NativeCompatibleTemplate(documentSource, usageToken) {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeParcelable(documentSource, flags)
          out.writeString(usageToken)
        }

        companion object CREATOR : Parcelable.Creator<TemplateV2Compat> {
          override fun createFromParcel(parcel: Parcel) =
            TemplateV2Compat(
              parcel.readParcelable(TemplateV2Compat::class.java.classLoader)!!,
              parcel.readString()
            )

          override fun newArray(size: Int) = arrayOfNulls<TemplateV2Compat>(size)
        }
      }
    }
  }

}
