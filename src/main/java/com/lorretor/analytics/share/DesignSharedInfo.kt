package com.lorretor.analytics.share

import android.os.Parcel
import android.os.Parcelable

class DesignSharedInfo(
    @JvmField val pageCount: Int,
    @JvmField val localId: String,
    @JvmField val remoteId: String?,
    @JvmField val schema: String,
    @JvmField val doctypeId: String?,
    @JvmField val mimetype: String?,
) : Parcelable {

  override fun describeContents() = 0

  /**
   * Equality covers all six fields; hashCode combines the same set so equal objects hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DesignSharedInfo) return false
    if (localId != other.localId) return false
    if (remoteId != other.remoteId) return false
    if (schema != other.schema) return false
    if (doctypeId != other.doctypeId) return false
    if (pageCount != other.pageCount) return false
    if (mimetype != other.mimetype) return false
    return true
  }

  override fun hashCode(): Int {
    var result = localId.hashCode()
    result = 31 * result + (remoteId?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    result = 31 * result + (doctypeId?.hashCode() ?: 0)
    result = 31 * result + pageCount
    result = 31 * result + (mimetype?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DesignSharedInfo(" +
        "localId=$localId, " +
        "remoteId=$remoteId, " +
        "schema=$schema, " +
        "doctypeId=$doctypeId, " +
        "pageCount=$pageCount, " +
        "mimetype=$mimetype)"
  }

  /**
   * Field order here is the wire format; createFromParcel must read in exactly this order, so a
   * reorder or insertion on one side only silently shifts every later value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(localId)
    dest.writeString(remoteId)
    dest.writeString(schema)
    dest.writeString(doctypeId)
    dest.writeInt(pageCount)
    dest.writeString(mimetype)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DesignSharedInfo> = DesignSharedInfoCreator()
  }

  class DesignSharedInfoCreator : Parcelable.Creator<DesignSharedInfo> {

    override fun createFromParcel(parcel: Parcel): DesignSharedInfo {
      // Read in the same order as writeToParcel
      val localId = parcel.readString()
      val remoteId = parcel.readString()
      val schema = parcel.readString()
      val doctypeId = parcel.readString()
      // pageCount is the only non-string field, so it must be read with readInt at this same
      // position.
      val pageCount = parcel.readInt()
      val mimetype = parcel.readString()
      return DesignSharedInfo(
          pageCount = pageCount,
          localId = localId!!,
          remoteId = remoteId,
          schema = schema!!,
          doctypeId = doctypeId,
          mimetype = mimetype)
    }

    override fun newArray(size: Int) = arrayOfNulls<DesignSharedInfo?>(size)
  }
}
