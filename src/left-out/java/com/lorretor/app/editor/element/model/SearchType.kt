/*
 * Describes a search request as one of four Parcelable shapes: a single Element query, an
 * ElementGroup query with a per-group limit, a GroupedElement that labels an Element, and a
 * CompositeGroupedElement that bundles several labelled elements under one limit. Each subclass
 * writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in exactly
 * that order, so the two must always change together. Enums travel as their names and are rebuilt
 * with valueOf. Lists travel as a count followed by the items. Nested types are written by calling
 * the child's writeToParcel and read through the child's CREATOR, with no class name written, so
 * the reader must already know which type comes next.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.search.model.SearchQuery
import app.editor.core.design.element.types.ContentType
import app.editor.core.design.element.types.ElementType
import app.editor.core.design.element.types.MediaType
import app.editor.core.design.element.types.TemplateType

sealed class SearchType : Parcelable {

  /**
   * The base returns null, and each subclass overrides it with a constructor property, so the
   * value is whatever that subclass was built with.
   */
  open val displayName: String?
    get() = null

  data class CompositeGroupedElement(
    val limit: Int,
    val groupedElements: List<GroupedElement> = emptyList(),
    override val displayName: String? = null
  ) : SearchType() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CompositeGroupedElement> =
        object : Parcelable.Creator<CompositeGroupedElement> {
          override fun createFromParcel(parcel: Parcel): CompositeGroupedElement {
            val limit = parcel.readInt()
            // Reads the count first and then that many GroupedElement records, so a count of 0
            // gives an empty list.
            val groupedElements = mutableListOf<GroupedElement>().apply {
              repeat(parcel.readInt()) {
                // Calls the nested CREATOR directly because writeToParcel wrote the children
                // without a class marker; readParcelable would misread this data.
                add(GroupedElement.CREATOR.createFromParcel(parcel))
              }
            }
            // The display name is the last field written, and it may come back as null.
            val displayName = parcel.readString()
            return CompositeGroupedElement(
              limit,
              groupedElements,
              displayName
            )
          }

          // Returns an array of the requested size with every slot null.
          override fun newArray(size: Int): Array<CompositeGroupedElement?> =
            arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.apply {
        writeInt(limit)
        // The size goes before the items so that createFromParcel knows how many GroupedElement
        // records to read.
        writeInt(groupedElements.size)
        // Flags are passed to each nested element as 0 rather than forwarded.
        groupedElements.forEach { it.writeToParcel(this, 0) }
        writeString(displayName)
      }
    }
  }

  /**
   * The display name here is separate from the wrapped Element's own displayName, and both are
   * written to the parcel.
   */
  data class GroupedElement(
    val element: Element,
    override val displayName: String?
  ) : SearchType() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<GroupedElement> =
        object : Parcelable.Creator<GroupedElement> {
          override fun createFromParcel(parcel: Parcel): GroupedElement {
            // Kotlin evaluates arguments from left to right, so the Element is read before the
            // trailing string, matching the order in writeToParcel.
            return GroupedElement(Element.CREATOR.createFromParcel(parcel), parcel.readString())
          }

          override fun newArray(size: Int): Array<GroupedElement?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.apply {
        element.writeToParcel(this, 0)
        writeString(displayName)
      }
    }
  }

  /**
   * When no displayName is passed, it defaults to the query text; for example, a SearchQuery whose
   * query is "cats" gives "cats", and a null searchQuery gives null.
   */
  data class Element(
    val elementType: ElementType,
    val limit: Int,
    val domainName: String,
    val schema: String,
    val searchQuery: SearchQuery? = null,
    val category: String? = null,
    val templateTypes: List<TemplateType> = emptyList(),
    val mediaTypes: List<MediaType> = emptyList(),
    val contentTypes: List<ContentType> = emptyList(),
    override val displayName: String? = searchQuery?.query
  ) : SearchType() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Element> =
        object : Parcelable.Creator<Element> {
          override fun createFromParcel(parcel: Parcel): Element {
            // The call to !! throws if the name was null, and valueOf throws
            // IllegalArgumentException for a name that is not a constant of the enum.
            val elementType = ElementType.valueOf(parcel.readString()!!)
            val limit = parcel.readInt()
            val domainName = parcel.readString()!!
            val schema = parcel.readString()!!
            // Returns null when writeParcelable stored a null searchQuery.
            val searchQuery =
              parcel.readParcelable<SearchQuery>(Element::class.java.classLoader)
            val category = parcel.readString()
            val templateTypes = mutableListOf<TemplateType>().apply {
              repeat(parcel.readInt()) {
                add(TemplateType.valueOf(parcel.readString()!!))
              }
            }
            val mediaTypes = mutableListOf<MediaType>().apply {
              repeat(parcel.readInt()) {
                add(MediaType.valueOf(parcel.readString()!!))
              }
            }
            val contentTypes = mutableListOf<ContentType>().apply {
              repeat(parcel.readInt()) {
                add(ContentType.valueOf(parcel.readString()!!))
              }
            }
            // The stored value is passed explicitly, so a round trip keeps an explicit null
            // instead of falling back to the default from searchQuery.
            val displayName = parcel.readString()
            return Element(
              elementType,
              limit,
              domainName,
              schema,
              searchQuery,
              category,
              templateTypes,
              mediaTypes,
              contentTypes,
              displayName
            )
          }

          override fun newArray(size: Int): Array<Element?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.apply {
        // The write order is type, limit, domain, schema, query, category, three counted enum
        // lists, and then the display name.
        writeString(elementType.name)
        writeInt(limit)
        writeString(domainName)
        writeString(schema)
        // A null searchQuery is written as a null marker, which the reader turns back into null.
        writeParcelable(searchQuery, flags)
        writeString(category)
        writeInt(templateTypes.size)
        templateTypes.forEach { writeString(it.name) }
        writeInt(mediaTypes.size)
        mediaTypes.forEach { writeString(it.name) }
        writeInt(contentTypes.size)
        contentTypes.forEach { writeString(it.name) }
        writeString(displayName)
      }
    }
  }

  /**
   * Has the same fields as Element plus perGroupLimit, but the fields sit in a different order in
   * the parcel, so the two formats cannot be swapped.
   */
  data class ElementGroup(
    val elementType: ElementType,
    val perGroupLimit: Int,
    val domainName: String,
    val schema: String,
    val limit: Int,
    val searchQuery: SearchQuery? = null,
    val category: String? = null,
    val templateTypes: List<TemplateType> = emptyList(),
    val mediaTypes: List<MediaType> = emptyList(),
    val contentTypes: List<ContentType> = emptyList(),
    override val displayName: String? = searchQuery?.query
  ) : SearchType() {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ElementGroup> =
        object : Parcelable.Creator<ElementGroup> {
          override fun createFromParcel(parcel: Parcel): ElementGroup {
            val elementType = ElementType.valueOf(parcel.readString()!!)
            val perGroupLimit = parcel.readInt()
            val domainName = parcel.readString()!!
            val schema = parcel.readString()!!
            // Here limit is the fifth field, after schema, while in Element it is the second.
            val limit = parcel.readInt()
            val searchQuery =
              parcel.readParcelable<SearchQuery>(ElementGroup::class.java.classLoader)
            val category = parcel.readString()
            val templateTypes = mutableListOf<TemplateType>().apply {
              repeat(parcel.readInt()) {
                add(TemplateType.valueOf(parcel.readString()!!))
              }
            }
            val mediaTypes = mutableListOf<MediaType>().apply {
              repeat(parcel.readInt()) {
                add(MediaType.valueOf(parcel.readString()!!))
              }
            }
            val contentTypes = mutableListOf<ContentType>().apply {
              repeat(parcel.readInt()) {
                add(ContentType.valueOf(parcel.readString()!!))
              }
            }
            val displayName = parcel.readString()
            return ElementGroup(
              elementType,
              perGroupLimit,
              domainName,
              schema,
              limit,
              searchQuery,
              category,
              templateTypes,
              mediaTypes,
              contentTypes,
              displayName
            )
          }

          override fun newArray(size: Int): Array<ElementGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.apply {
        writeString(elementType.name)
        // The per-group limit takes the second slot, where Element writes its overall limit.
        writeInt(perGroupLimit)
        writeString(domainName)
        writeString(schema)
        writeInt(limit)
        writeParcelable(searchQuery, flags)
        writeString(category)
        writeInt(templateTypes.size)
        templateTypes.forEach { writeString(it.name) }
        writeInt(mediaTypes.size)
        mediaTypes.forEach { writeString(it.name) }
        writeInt(contentTypes.size)
        contentTypes.forEach { writeString(it.name) }
        writeString(displayName)
      }
    }
  }
}
