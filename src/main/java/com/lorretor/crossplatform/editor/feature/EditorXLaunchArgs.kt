/*
 * Packs what the editor needs to open into Parcelable objects so they can travel as an Intent
 * extra. The outer args carry a Mode, which is either a document context or a sequence viewer Uri,
 * plus the slow-network warning flag. Each class writes its fields in writeToParcel and its
 * CREATOR reads them back in the same order, so both sides must change together.
 */
package com.lorretor.crossplatform.editor.feature

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext

@SuppressLint("ParcelCreator")
class EditorXLaunchArgs(
  val mode: Mode,
  val showWarningDialogForSlowNetwork: Boolean,
) : Parcelable {

  /**
   * Mode values are written with writeParcelable, which stores the concrete class name, so reading
   * them back picks the matching subclass CREATOR.
   */
  @SuppressLint("ParcelCreator")
  sealed class Mode : Parcelable {
    class DocumentContext(
      val editorDocumentContext: EditorDocumentContext,
    ) : Mode() {
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(editorDocumentContext, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentContext> = object : Parcelable.Creator<DocumentContext> {
          // The non-null assertion throws if this slot reads back null; writeToParcel writes the
          // non-null field here.
          override fun createFromParcel(parcel: Parcel): DocumentContext =
            DocumentContext(
              parcel.readParcelable<EditorDocumentContext>(DocumentContext::class.java.classLoader)!!
            )
          override fun newArray(size: Int): Array<DocumentContext?> = arrayOfNulls(size)
        }
      }
    }

    class SequenceViewerContext(
      val path: Uri,
    ) : Mode() {
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(path, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SequenceViewerContext> =
          object : Parcelable.Creator<SequenceViewerContext> {
            override fun createFromParcel(parcel: Parcel): SequenceViewerContext =
              SequenceViewerContext(
                parcel.readParcelable<Uri>(SequenceViewerContext::class.java.classLoader)!!
              )
            override fun newArray(size: Int): Array<SequenceViewerContext?> = arrayOfNulls(size)
          }
      }
    }
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(mode, flags)
    // The Boolean travels as an int, 1 or 0, and the reader counts any non-zero value as true.
    dest.writeInt(if (showWarningDialogForSlowNetwork) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EditorXLaunchArgs> = object : Parcelable.Creator<EditorXLaunchArgs> {
      // Reads in write order, the Mode first and then the flag int.
      override fun createFromParcel(parcel: Parcel): EditorXLaunchArgs =
        EditorXLaunchArgs(
          parcel.readParcelable<Mode>(EditorXLaunchArgs::class.java.classLoader)!!,
          parcel.readInt() != 0
        )
      override fun newArray(size: Int): Array<EditorXLaunchArgs?> = arrayOfNulls(size)
    }
  }
}
