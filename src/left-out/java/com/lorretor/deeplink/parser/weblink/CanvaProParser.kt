/*
 * Sorts URIs into CanvaProLinkType results and detects upgrade-dialog links. parseLinkType checks
 * the last segment of uri.c() for remix or edit first. Only when neither matches does it check
 * uri.i() for create and media. A null result means the link is not recognised. The result types
 * are Parcelable and read their fields back in the order they were written.
 */
package com.lorretor.deeplink.parser.weblink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import flags.FeatureFlags
import up.u_2
import weburl.isWebDomain

class CanvaProParser(private val flags: FeatureFlags) {
  fun parseLinkType(uri : u_2) : CanvaProLinkType? {
    val path = uri.c()
    return when {
      path.lastOrNull() == "remix" -> {
        val remixLinkType = when {
          // Examples: [d, abc, remix] gives Remix(abc, null), because extension() would otherwise
          // return the remix segment itself. [d, abc, png, remix] gives Remix(abc, png), and [abc,
          // remix] gives null.
          path.size <= 2 -> null
          path.size == 3 -> {
            val documentId = path.documentId() ?: return null
            CanvaProLinkType.Remix(documentId = documentId, extension = null)
          }
          else -> {
            val documentId = path.documentId() ?: return null
            val extension = path.extension()
            CanvaProLinkType.Remix(documentId = documentId, extension = extension)
          }
        }
        remixLinkType
      }
      path.lastOrNull() == "edit" -> {
        val editLinkType = when {
          // At least four segments are needed: [d, abc, png, edit] gives Edit(abc, png), while [d,
          // abc, edit] gives null.
          path.size < 4 -> null
          else -> CanvaProLinkType.Edit(documentId = path[1], extension = path[2])
        }
        editLinkType
      }
      else -> {
        when {
          // Both create and media must appear in uri.i(), and the link is still rejected when
          // uri.g("media") returns null.
          uri.i().containsAll(listOf("create", "media")) -> {
            val mediaId = uri.g("media")
            when (mediaId) {
              null -> null
              else -> CanvaProLinkType.Template(mediaId = mediaId)
            }
          }
          else -> null
        }
      }
    }
  }

  /**
   * All three checks must hold, and they short-circuit from left to right.
   */
  fun isUpgradeDialogLink(uri: u_2): Boolean {
    return uri.isWebDomain() &&
      uri.c().firstOrNull() == "design" &&
      uri.i().contains("upgradeDialog")
  }

  /**
   * Both helpers return null instead of throwing when the list is too short.
   */
  private fun List<String>.extension(): String? {
    return when {
      size < 3 -> null
      else -> get(2)
    }
  }

  private fun List<String>.documentId(): String? {
    return when {
      size < 2 -> null
      else -> get(1)
    }
  }

  sealed class CanvaProLinkType : Parcelable {
    @SuppressLint("ParcelCreator")
    data class Remix(
      val documentId: String,
      val extension: String?
    ) : CanvaProLinkType() {
      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentId)
        out.writeString(extension)
      }

      companion object CREATOR : Parcelable.Creator<Remix> {
        override fun createFromParcel(parcel: Parcel): Remix {
          // Fields are read in the order writeToParcel wrote them. A null documentId makes the !!
          // throw, while a null extension comes back as null.
          return Remix(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<Remix?> {
          return arrayOfNulls(size)
        }
      }

    }

    @SuppressLint("ParcelCreator")
    data class Edit(val documentId: String, val extension: String) : CanvaProLinkType() {
      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentId)
        out.writeString(extension)
      }

      companion object CREATOR : Parcelable.Creator<Edit> {
        override fun createFromParcel(parcel: Parcel): Edit {
          // Both fields use !!, so a parcel with either string missing throws a
          // NullPointerException.
          return Edit(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Edit?> {
          return arrayOfNulls(size)
        }
      }
    }

    @SuppressLint("ParcelCreator")
    data class Template(val mediaId: String) : CanvaProLinkType() {
      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaId)
      }

      companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
          return Template(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Template?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
