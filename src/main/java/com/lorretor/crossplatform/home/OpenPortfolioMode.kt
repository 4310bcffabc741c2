/*
 * Passes a choice of how to open a portfolio, either by brand id or by brand name, between Android
 * components as a Parcelable. Each variant writes its single string to the parcel, and its own
 * creator reads that string back. Each variant has its own CREATOR, so the framework finds the
 * creator from the concrete class.
 */
package com.lorretor.crossplatform.home

import android.os.Parcel
import android.os.Parcelable

public sealed class OpenPortfolioMode(): Parcelable {
  public data class ById(
    val brandId: String,
  ) : OpenPortfolioMode() {
    override fun describeContents(): Int {
      return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.brandId)
    }

    class ByIdCreator : Parcelable.Creator<ById> {
      /**
       * The !! throws if the string read is null; writeToParcel writes the non-null brandId, so a
       * parcel written by ById reads back.
       */
      override fun createFromParcel(parcel: Parcel): ById = ById(parcel.readString()!!)

      override fun newArray(size: Int): Array<ById?> = arrayOfNulls(size)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<ById> = ByIdCreator()
    }
  }

  public data class ByName(
    val brandName: String,
  ) : OpenPortfolioMode() {
    override fun describeContents(): Int {
      return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.brandName)
    }

    class ByNameCreator : Parcelable.Creator<ByName> {
      override fun createFromParcel(parcel: Parcel): ByName = ByName(parcel.readString()!!)

      override fun newArray(size: Int): Array<ByName?> = arrayOfNulls(size)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<ByName> = ByNameCreator()
    }
  }
}
