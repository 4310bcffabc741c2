/*
 * Describes where a document to be opened or created comes from: a blank page of a doctype, a
 * custom-sized blank, an existing document, or one of several template kinds. Each case is
 * Parcelable, so it can be passed between Android components. Every concrete case writes its
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in that same order, so the
 * writer and reader must always be edited together. Apart from Existing, each case builds its ref
 * from a fresh random UUID string and the schema. That ref is never written, so a copy read back
 * from a parcel gets a new UUID.
 */
package com.lorretor.document.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.doctype.UnitDimensions
import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.lorretor.media.model.RemoteMediaRef
import com.lorretor.media.model.TemplatePageInfo
import java.util.UUID

/**
 * Each subclass supplies ref through this constructor. categoryId and analyticsCorrelationId stay
 * null unless a subclass overrides them; Existing and CustomBlank override neither.
 */
sealed class DocumentSource(
    open val ref: DocumentRef,
    open val categoryId: String? = null,
    open val analyticsCorrelationId: String? = null,
) : Parcelable {

  /**
   * A new document of a given doctype within a category. categoryId is required here, while
   * dimensions may be null and passes through the parcel as null.
   */
  @SuppressLint("ParcelCreator")
  data class Blank(
      override val categoryId: String,
      val doctypeId: String,
      val dimensions: UnitDimensions?,
      val schema: Schema,
  ) : DocumentSource(
      ref = DocumentRef(UUID.randomUUID().toString(), null, -1, schema, null)
  ), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes categoryId, doctypeId, dimensions and the schema's enum name in that order. Because
     * ref is not written, the CREATOR's constructor call produces a new UUID.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(this.categoryId)
      out.writeString(this.doctypeId)
      out.writeParcelable(this.dimensions, flags)
      out.writeString(schema.name)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Blank> =
          object : Parcelable.Creator<Blank> {
            // Reads fields in write order. The !! on the two strings turns a null string into a
            // NullPointerException, and Schema.valueOf needs the written name to exist on the
            // reading side.
            override fun createFromParcel(parcel: Parcel): Blank {
              return Blank(
                  categoryId = parcel.readString()!!,
                  doctypeId = parcel.readString()!!,
                  dimensions = parcel.readParcelable(Blank::class.java.classLoader),
                  schema = Schema.valueOf(parcel.readString()!!),
              )
            }

            override fun newArray(size: Int): Array<Blank?> {
              return arrayOfNulls(size)
            }
          }
    }
  }

  /**
   * A blank document defined only by explicit dimensions, which, unlike in Blank, are required. It
   * takes no category, so categoryId stays null.
   */
  @SuppressLint("ParcelCreator")
  data class CustomBlank(
      val dimensions: UnitDimensions,
      val schema: Schema,
  ) : DocumentSource(
      ref = DocumentRef(UUID.randomUUID().toString(), null, -1, schema, null)
  ), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // writeParcelable puts the concrete class name in front of the data, which lets
      // readParcelable pick the matching creator with the given class loader.
      out.writeParcelable(this.dimensions, flags)
      out.writeString(schema.name)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CustomBlank> =
          object : Parcelable.Creator<CustomBlank> {
            override fun createFromParcel(parcel: Parcel): CustomBlank {
              return CustomBlank(
                  dimensions = parcel.readParcelable(CustomBlank::class.java.classLoader)!!,
                  schema = Schema.valueOf(parcel.readString()!!),
              )
            }

            override fun newArray(size: Int): Array<CustomBlank?> {
              return arrayOfNulls(size)
            }
          }
    }
  }

  /**
   * Wraps an already existing document. The given ref becomes the base ref unchanged, so it keeps
   * its identity through parcelling, unlike the other cases.
   */
  @SuppressLint("ParcelCreator")
  data class Existing(
      val documentRef: DocumentRef
  ) : DocumentSource(documentRef), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // Delegates to DocumentRef's own writer without a class-name prefix, which is why the
      // CREATOR calls DocumentRef.CREATOR directly instead of readParcelable.
      this.documentRef.writeToParcel(out, flags)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Existing> =
          object : Parcelable.Creator<Existing> {
            override fun createFromParcel(parcel: Parcel): Existing {
              return Existing(DocumentRef.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Existing?> {
              return arrayOfNulls(size)
            }
          }
    }
  }

  /**
   * Base for template-based sources. id is the template identifier supplied by each subclass. The
   * schema parameter builds the fresh ref and is exposed as an open property so that data
   * subclasses can override it.
   */
  sealed class Template(
      val id: String,
      open val schema: Schema
  ) : DocumentSource(
      ref = DocumentRef(UUID.randomUUID().toString(), null, -1, schema, null)
  ) {

    abstract val targetDoctype: String?
    abstract val pageSelection: TemplatePageSelection

    /**
     * Defaults the correlation id to null. Subclasses that take one as a constructor value
     * override it again, while TemplateV1Compat keeps this null.
     */
    override val analyticsCorrelationId: String? = null

    @SuppressLint("ParcelCreator")
    data class CrossplatformTemplateV1(
          override val categoryId: String?,
          val mediaId: String,
          override val schema: Schema,
          val categoryIdAnalyticsOverride: String?,
          override val analyticsCorrelationId: String?,
          override val targetDoctype: String?,
          override val pageSelection: TemplatePageSelection
      ) : Template(mediaId, schema), Parcelable {

        override fun describeContents() = 0

        /**
         * mediaId doubles as the Template id. The nullable strings are written as they are, since
         * Parcel.writeString accepts null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeString(categoryId)
          out.writeString(mediaId)
          out.writeString(schema.name)
          out.writeString(categoryIdAnalyticsOverride)
          out.writeString(analyticsCorrelationId)
          out.writeString(targetDoctype)
          out.writeParcelable(pageSelection, flags)
        }

        companion object {
          @JvmField
          val CREATOR = object :
              Parcelable.Creator<CrossplatformTemplateV1> {
            // Only mediaId, schema and pageSelection are required on read. The other strings may
            // come back null, and a null in a required slot throws through !!.
            override fun createFromParcel(parcel: Parcel) =
              CrossplatformTemplateV1(
                  categoryId = parcel.readString(),
                  mediaId = parcel.readString()!!,
                  schema = Schema.valueOf(parcel.readString()!!),
                  categoryIdAnalyticsOverride = parcel.readString(),
                  analyticsCorrelationId = parcel.readString(),
                  targetDoctype = parcel.readString(),
                  pageSelection = parcel.readParcelable(
                      CrossplatformTemplateV1::
                      class.java.classLoader
                  )!!
              )

            override fun newArray(size: Int) =
              arrayOfNulls<CrossplatformTemplateV1>(size)
          }
        }
      }

    @SuppressLint("ParcelCreator")
    data class CrossplatformTemplateV2(
          override val categoryId: String?,
          val templateId: String,
          override val schema: Schema,
          val aspectRatio: Float?,
          val categoryIdAnalyticsOverride: String?,
          override val analyticsCorrelationId: String?,
          override val targetDoctype: String?,
          override val pageSelection: TemplatePageSelection
      ) : Template(templateId, schema), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeString(categoryId)
          out.writeString(templateId)
          out.writeString(schema.name)
          // Parcel has no nullable float, so a presence flag comes before the value. For example,
          // null writes just 0, while 1.5f writes 1 and then 1.5f.
          if (aspectRatio == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeFloat(aspectRatio)
          }
          out.writeString(categoryIdAnalyticsOverride)
          out.writeString(analyticsCorrelationId)
          out.writeString(targetDoctype)
          out.writeParcelable(pageSelection, flags)
        }

        companion object {
          @JvmField
          val CREATOR = object :
              Parcelable.Creator<CrossplatformTemplateV2> {
            override fun createFromParcel(parcel: Parcel) =
              CrossplatformTemplateV2(
                  categoryId = parcel.readString(),
                  templateId = parcel.readString()!!,
                  schema = Schema.valueOf(parcel.readString()!!),
                  aspectRatio = if (parcel.readInt() == 0) null else parcel.readFloat(),
                  categoryIdAnalyticsOverride = parcel.readString(),
                  analyticsCorrelationId = parcel.readString(),
                  targetDoctype = parcel.readString(),
                  pageSelection = parcel.readParcelable(
                      CrossplatformTemplateV2::class.java.classLoader
                  )!!
              )

            override fun newArray(size: Int) =
              arrayOfNulls<CrossplatformTemplateV2>(size)
          }
        }
      }

    /**
     * Groups the template kinds that carry a reference object, RemoteMediaRef or TemplateRef, from
     * which the id is taken. It only forwards id and schema to Template.
     */
    sealed class NativeCompatibleTemplate(
        id: String, schema: Schema
    ) : Template(
        id = id,
        schema = schema
    ) {

      /**
       * The id comes from templateMediaRef.remoteId. targetDoctype defaults to null and
       * pageSelection defaults to DefaultPages.
       */
      @SuppressLint("ParcelCreator")
      data class TemplateV1Compat(
            override val categoryId: String?,
            val templateMediaRef: RemoteMediaRef,
            override val schema: Schema,
            val categoryIdAnalyticsOverride: String?,
            override val targetDoctype: String? = null,
            override val pageSelection: TemplatePageSelection = TemplatePageSelection.DefaultPages
        ) : NativeCompatibleTemplate(
          id = templateMediaRef.remoteId,
          schema = schema
      ), Parcelable {

          /**
           * The order is categoryId, media ref, schema name, analytics override, target doctype,
           * then page selection. No correlation id is written, which matches the inherited null.
           */
          override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.categoryId)
            out.writeParcelable(this.templateMediaRef, flags)
            out.writeString(schema.name)
            out.writeString(categoryIdAnalyticsOverride)
            out.writeString(targetDoctype)
            out.writeParcelable(pageSelection, flags)
          }

          override fun describeContents() = 0

          companion object {
            @JvmField
            val CREATOR = object :
                Parcelable.Creator<TemplateV1Compat> {
              override fun createFromParcel(parcel: Parcel) =
                TemplateV1Compat(
                    categoryId = parcel.readString(),
                    templateMediaRef = parcel.readParcelable(
                        TemplateV1Compat::class.java
                            .classLoader
                    )!!,
                    schema = Schema.valueOf(parcel.readString()!!),
                    categoryIdAnalyticsOverride = parcel.readString(),
                    targetDoctype = parcel.readString(),
                    pageSelection = parcel.readParcelable(
                        TemplateV1Compat::class
                            .java.classLoader)!!
                )

              override fun newArray(size: Int) =
                arrayOfNulls<TemplateV1Compat>(size)
            }
          }
        }

      /**
       * Carries the full template data. The id comes from templateRef.id, and aspectRatio is a
       * plain Float, so it needs no presence flag as CrossplatformTemplateV2 does.
       */
      @SuppressLint("ParcelCreator")
      data class TemplateV2Compat(
          override val categoryId: String?,
          val templateRef: TemplateRef,
          val aspectRatio: Float,
          val pageInfos: List<TemplatePageInfo>,
          val keywords: List<String>,
          override val schema: Schema,
          val categoryIdAnalyticsOverride: String? = null,
          override val analyticsCorrelationId: String? = null,
          override val targetDoctype: String? = null,
          override val pageSelection: TemplatePageSelection = TemplatePageSelection.DefaultPages
      ) : NativeCompatibleTemplate(
          id = templateRef.id,
          schema = schema
      ), Parcelable {

        override fun describeContents(): Int {
          return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
          dest.writeString(categoryId)
          // templateRef is written inline without a class name, so it must be read back with
          // TemplateRef.CREATOR at exactly this position.
          templateRef.writeToParcel(dest, flags)
          dest.writeFloat(aspectRatio)
          // The list is written as a count followed by each item. For example, three pages write 3
          // and then three parcelables, and the reader relies on that count to know how many to
          // read.
          dest.writeInt(pageInfos.size)
          pageInfos.forEach {
            dest.writeParcelable(it, flags)
          }
          // writeStringList stores its own length, which createStringArrayList reads back to
          // rebuild the list.
          dest.writeStringList(keywords)
          dest.writeString(schema.name)
          dest.writeString(categoryIdAnalyticsOverride)
          dest.writeString(analyticsCorrelationId)
          dest.writeString(targetDoctype)
          dest.writeParcelable(pageSelection, flags)
        }

        companion object {
          @JvmField
          val CREATOR: Parcelable.Creator<TemplateV2Compat> =
            object : Parcelable.Creator<TemplateV2Compat> {
              override fun createFromParcel(parcel: Parcel): TemplateV2Compat {
                val categoryId = parcel.readString()
                val templateRef = TemplateRef.CREATOR.createFromParcel(parcel)
                val aspectRatio = parcel.readFloat()
                val pageCount = parcel.readInt()
                // Presizes the list to the written count. A count of 0 gives an empty list without
                // reading any items, while a negative count makes the ArrayList constructor throw.
                val pageInfos = ArrayList<TemplatePageInfo>(pageCount)
                for (i in 0 until pageCount) {
                  pageInfos.add(parcel.readParcelable(TemplateV2Compat::class.java.classLoader)!!)
                }
                // A null list from the parcel throws here rather than being replaced by an empty
                // one.
                val keywords = parcel.createStringArrayList()!!
                val schema = Schema.valueOf(parcel.readString()!!)
                val categoryIdAnalyticsOverride = parcel.readString()
                val analyticsCorrelationId = parcel.readString()
                val targetDoctype = parcel.readString()
                val pageSelection = parcel.readParcelable<TemplatePageSelection>(
                    TemplateV2Compat::class.java.classLoader
                )!!
                return TemplateV2Compat(
                    categoryId,
                    templateRef,
                    aspectRatio,
                    pageInfos,
                    keywords,
                    schema,
                    categoryIdAnalyticsOverride,
                    analyticsCorrelationId,
                    targetDoctype,
                    pageSelection
                )
              }

              override fun newArray(size: Int): Array<TemplateV2Compat?> {
                return arrayOfNulls(size)
              }
            }
        }
      }
    }

    /**
     * Chooses which template pages are used: the default pages, or a single page by index. It is
     * always written with writeParcelable, so the class name in front selects the right CREATOR
     * before either writeToParcel body is read.
     */
    sealed class TemplatePageSelection : Parcelable {

      object DefaultPages : TemplatePageSelection() {
        override fun describeContents(): Int {
          return 0
        }

        /**
         * The value written here is not checked on read, because the type is already known from
         * the class name that writeParcelable puts in front.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeInt(1)
        }

        /**
         * This CREATOR sits on the object itself rather than in a companion. As a JvmField on an
         * object it is still a static field, which readParcelable looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultPages> = object : Parcelable.Creator<DefaultPages> {
          override fun createFromParcel(parcel: Parcel): DefaultPages {
            parcel.readInt() // consume the readInt written to mark DefaultPages
            return DefaultPages
          }

          override fun newArray(size: Int): Array<DefaultPages?> = arrayOfNulls(size)
        }
      }

      /**
       * pageIndex is stored as given, with no range check, so any Int, including negatives, comes
       * back unchanged from the parcel.
       */
      data class Selected(
        val pageIndex: Int
      ) : TemplatePageSelection() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
          out.writeInt(pageIndex)
        }

        companion object {
          @JvmField
          val CREATOR: Parcelable.Creator<Selected> = object : Parcelable.Creator<Selected> {

            override fun createFromParcel(parcel: Parcel): Selected {
              return Selected(pageIndex = parcel.readInt())
            }

            override fun newArray(size: Int): Array<Selected?> {
              return arrayOfNulls(size)
            }
          }
        }
      }
    }
  }
}
