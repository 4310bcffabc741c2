/*
 * Carries a search query between Android components as a Parcelable. writeToParcel and CREATOR
 * must use the same field order: the query string, isUserQuery as an int, then freeOnly as a
 * presence int followed by its value only when present.
 */
package com.lorretor.search.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is suppressed because CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
data class SearchQuery(
    val query: String? = null,
    val isUserQuery: Boolean = false,
    val freeOnly: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeInt(if (isUserQuery) 1 else 0)
        // For example, freeOnly = false writes 1 then 0, while null writes a single 0.
        val free = freeOnly
        if (free != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (free) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchQuery> = object : Parcelable.Creator<SearchQuery> {
            override fun createFromParcel(parcel: Parcel): SearchQuery {
                val query = parcel.readString()
                val isUserQuery = parcel.readInt() != 0
                // The value int is read only when the presence int is nonzero, matching
                // writeToParcel, so null survives the round trip.
                val freeOnly = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                return SearchQuery(query, isUserQuery, freeOnly)
            }

            override fun newArray(size: Int): Array<SearchQuery?> {
                return arrayOfNulls(size)
            }
        }
    }
}
