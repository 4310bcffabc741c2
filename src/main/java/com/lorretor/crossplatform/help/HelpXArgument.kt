/*
 * Defines the places a help screen can be opened at, as a sealed hierarchy where each case can be
 * written to and rebuilt from an Android Parcel. The two singleton cases write a marker int, and
 * the three data cases write their one field. Each case has its own CREATOR, which must read
 * values in the order writeToParcel wrote them.
 */
package com.lorretor.crossplatform.help

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class HelpXArgument : Parcelable {
  object Start : HelpXArgument() {
    override fun describeContents(): Int = 0

    // Singletons carry no data; a marker int is written and read back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<Start> {
      override fun createFromParcel(source: Parcel) = source.readInt().let { Start }
      override fun newArray(size: Int) = arrayOfNulls<Start>(size)
    }
  }

  object Troubleshooting : HelpXArgument() {
    override fun describeContents(): Int = 0

    // Singletons carry no data; a marker int is written and read back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<Troubleshooting> {
      override fun createFromParcel(source: Parcel) = source.readInt().let { Troubleshooting }
      override fun newArray(size: Int) = arrayOfNulls<Troubleshooting>(size)
    }
  }

  data class Path(val path: Uri) : HelpXArgument() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeParcelable(path, flags)
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<Path> {
        // The Uri is read with this class's loader; !! throws if the parcel held null, since path
        // cannot be null.
        override fun createFromParcel(source: Parcel) =
          Path(source.readParcelable<Uri>(Path::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<Path>(size)
      }
    }
  }

  data class Search(val query: String?) : HelpXArgument() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(query)
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<Search> {
        // readString can return null, which fits the nullable query, so Search(null) survives a
        // round trip.
        override fun createFromParcel(source: Parcel) = Search(source.readString())
        override fun newArray(size: Int) = arrayOfNulls<Search>(size)
      }
    }
  }

  data class Article(val articleKey: String) : HelpXArgument() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(articleKey)
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<Article> {
        // !! throws when a null string was read, because articleKey cannot be null.
        override fun createFromParcel(source: Parcel) = Article(source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<Article>(size)
      }
    }
  }
}
