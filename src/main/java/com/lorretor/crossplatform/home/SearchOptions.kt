/*
 * Carries search settings as a Parcelable, either a stateless marker for the user's own designs or
 * a set of optional template filters. Each variant writes its fields to a Parcel, and its own
 * CREATOR reads them back in the same order. TemplatesOptions puts an int flag before each
 * nullable enum or double: 0 means null and 1 means a value follows. Any field added to or
 * reordered in writeToParcel must change in createFromParcel too, or later reads go out of step.
 */
package com.lorretor.crossplatform.home

import android.os.Parcel
import android.os.Parcelable
import session.OrderOption
import session.AlternateTypeOption

public sealed class SearchOptions() : Parcelable {
  public object YourDesignsOptions : SearchOptions() {
    override fun describeContents(): Int {
      return 0
    }
    public override fun writeToParcel(dest: Parcel, flags: Int) {
      // The object has no state; this int is a placeholder that createFromParcel reads and
      // discards.
      dest.writeInt(1)
    }

    class YourDesignsOptionsCreator : Parcelable.Creator<YourDesignsOptions> {
      override fun createFromParcel(parcel: Parcel): YourDesignsOptions {
        // Reads past the placeholder so the parcel position matches what was written; the
        // singleton is returned regardless of the value.
        parcel.readInt()
        return YourDesignsOptions
      }

      override fun newArray(size: Int): Array<YourDesignsOptions?> = arrayOfNulls(size)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<YourDesignsOptions> = YourDesignsOptionsCreator()
  }

  public data class TemplatesOptions(
    val category: String?,
    val doctype: String?,
    val designSpec: String?,
    val alternateType: AlternateTypeOption?,
    val order: OrderOption?,
    val width: Double?,
    val height: Double?,
  ) : SearchOptions() {
    override fun describeContents(): Int {
      return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      // Parcel strings may be null, so these three fields need no presence flag.
      dest.writeString(this.category)
      dest.writeString(this.doctype)
      dest.writeString(this.designSpec)
      // Writes flag 0 for null with nothing after it, or flag 1 followed by the enum's name;
      // return@also leaves only this lambda. For example, a null alternateType with an order set
      // writes 0, then 1 and the order's name.
      this.alternateType.also { `it` ->
              do {
                if (`it` == null) {
                  dest.writeInt(0)

                  return@also
                }
              } while(false)
              dest.writeInt(1)

              dest.writeString(`it`.name)
            }
      this.order.also { `it` ->
              do {
                if (`it` == null) {
                  dest.writeInt(0)

                  return@also
                }
              } while(false)
              dest.writeInt(1)

              dest.writeString(`it`.name)
            }
      // Doubles follow the same flag pattern; width 2.5 with a null height writes 1, 2.5, 0.
      this.width.also { `it` ->
              do {
                if (`it` == null) {
                  dest.writeInt(0)

                  return@also
                }
              } while(false)
              dest.writeInt(1)

              dest.writeDouble(`it`)
            }
      this.height.also { `it` ->
              do {
                if (`it` == null) {
                  dest.writeInt(0)

                  return@also
                }
              } while(false)
              dest.writeInt(1)

              dest.writeDouble(`it`)
            }
    }

    class TemplatesOptionsCreator : Parcelable.Creator<TemplatesOptions> {
      override fun createFromParcel(parcel: Parcel): TemplatesOptions =
              SearchOptions.TemplatesOptions(
                parcel.readString(),
                  parcel.readString(),
                  parcel.readString(),
                  if (parcel.readInt() == 0) null else AlternateTypeOption.valueOf(parcel.readString()!!),
                  if (parcel.readInt() == 0) null else OrderOption.valueOf(parcel.readString()!!),
                  if (parcel.readInt() == 0) null else parcel.readDouble(),
                  if (parcel.readInt() == 0) null else parcel.readDouble(),
              )

      override fun newArray(size: Int): Array<TemplatesOptions?> = arrayOfNulls(size)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<TemplatesOptions> = TemplatesOptionsCreator()
    }
  }
}
