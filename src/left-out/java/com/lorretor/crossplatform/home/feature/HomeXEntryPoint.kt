/*
 * Models a closed set of cases, most carrying a few values, each of which can be written to and
 * restored from an Android Parcel. Each data-carrying subclass writes its fields in a fixed order
 * in writeToParcel, and its CREATOR reads them back in that same order, so the two must always
 * change together. Booleans travel as 1 or 0 ints, and strings are read back with non-null
 * assertions. The two singleton objects write one marker int that their creator turns back into
 * the shared instance.
 */
package com.lorretor.crossplatform.home.feature

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.analytics.events.subscription.ProType
import common.analytics.events.upgrade.source.TemplateMarketEvents

/**
 * Being sealed, every subclass is declared in this file, so a when over HomeXEntryPoint can be
 * exhaustive without an else branch.
 */
sealed class HomeXEntryPoint : Parcelable {

  data class ShowUpgradeToCanvaProMessage(
    val source: TemplateMarketEvents,
    val proType: ProType,
    val straightToPayment: Boolean
  ) : HomeXEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The order is source as Serializable, proType as Parcelable, then the flag;
      // createFromParcel must consume them in exactly this sequence.
      parcel.writeSerializable(source)
      parcel.writeParcelable(proType, flags)
      // True becomes 1 and false becomes 0; the reader treats any non-zero int as true.
      parcel.writeInt(if (straightToPayment) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up on
     * a Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<ShowUpgradeToCanvaProMessage> {
      /**
       * A value that is not a TemplateMarketEvents fails the cast with ClassCastException, and a
       * null proType fails the non-null assertion.
       */
      override fun createFromParcel(`in`: Parcel): ShowUpgradeToCanvaProMessage =
        ShowUpgradeToCanvaProMessage(
          `in`.readSerializable() as TemplateMarketEvents,
          `in`.readParcelable(ShowUpgradeToCanvaProMessage::class.java.classLoader)!!,
          `in`.readInt() != 0
        )

      override fun newArray(size: Int): Array<ShowUpgradeToCanvaProMessage?> =
        arrayOfNulls(size)
    }
  }

  data class ShowJoinTeamInvite(
    val teamName: String,
    val token: String
  ) : HomeXEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The fields are written as teamName then token, matching the two readString calls in the
      // creator.
      parcel.writeString(teamName)
      parcel.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<ShowJoinTeamInvite> {
      override fun createFromParcel(`in`: Parcel): ShowJoinTeamInvite =
        ShowJoinTeamInvite(`in`.readString()!!, `in`.readString()!!)

      override fun newArray(size: Int): Array<ShowJoinTeamInvite?> = arrayOfNulls(size)
    }
  }

  data class ShowJoinTeamWelcome(
    val teamName: String,
    val allowTeamInvites: Boolean
  ) : HomeXEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(teamName)
      parcel.writeInt(if (allowTeamInvites) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShowJoinTeamWelcome> {
      override fun createFromParcel(`in`: Parcel): ShowJoinTeamWelcome =
        ShowJoinTeamWelcome(`in`.readString()!!, `in`.readInt() != 0)

      override fun newArray(size: Int): Array<ShowJoinTeamWelcome?> = arrayOfNulls(size)
    }
  }

  data class SearchWithQuery(
    val searchQuery: String
  ) : HomeXEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
      parcel.writeString(searchQuery)

    companion object CREATOR : Parcelable.Creator<SearchWithQuery> {
      override fun createFromParcel(`in`: Parcel): SearchWithQuery =
        SearchWithQuery(`in`.readString()!!)

      override fun newArray(size: Int): Array<SearchWithQuery?> =
        arrayOfNulls(size)
    }
  }

  data class SearchWithCategory(
    val categoryId: String
  ) : HomeXEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
      parcel.writeString(categoryId)

    companion object CREATOR : Parcelable.Creator<SearchWithCategory> {
      override fun createFromParcel(`in`: Parcel): SearchWithCategory =
        SearchWithCategory(`in`.readString()!!)

      override fun newArray(size: Int): Array<SearchWithCategory?> =
        arrayOfNulls(size)
    }
  }

  /**
   * The equals, hashCode and toString here mirror what a data class would generate for the single
   * token property.
   */
  class VerifyEmail(val token: String) : HomeXEntryPoint() {
    override fun describeContents() = 0

    override fun equals(other: Any?) =
      this === other || other is VerifyEmail && token == other.token

    override fun hashCode() = token.hashCode()

    override fun toString() = "VerifyEmail(token=$token)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<VerifyEmail> {
      override fun createFromParcel(`in`: Parcel): VerifyEmail = VerifyEmail(`in`.readString()!!)

      override fun newArray(size: Int): Array<VerifyEmail?> = arrayOfNulls(size)
    }
  }

  object ShowReferFriends : HomeXEntryPoint() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Writing the marker means the creator consumes exactly one int, which keeps later reads
      // from the same parcel aligned.
      parcel.writeInt(1)
    }

    // A non-zero marker restores the singleton; zero reads back as null
    @JvmField
    val CREATOR = object : Parcelable.Creator<ShowReferFriends?> {
      override fun createFromParcel(`in`: Parcel) =
        if (`in`.readInt() != 0) ShowReferFriends else null

      override fun newArray(size: Int): Array<ShowReferFriends?> = arrayOfNulls(size)
    }
  }

  object YourDesigns : HomeXEntryPoint() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    // A non-zero marker restores the singleton; zero reads back as null
    @JvmField
    val CREATOR = object : Parcelable.Creator<YourDesigns?> {
      // Returning the existing object preserves identity, so comparisons with YourDesigns still
      // hold after unparceling.
      override fun createFromParcel(`in`: Parcel) =
        if (`in`.readInt() != 0) YourDesigns else null

      override fun newArray(size: Int): Array<YourDesigns?> = arrayOfNulls(size)
    }
  }
}
