/*
 * Models the actions the home screen can be asked to perform as a closed set of Parcelable cases,
 * so that each can pass through an Intent or Bundle and come back as the same subtype. Each case
 * writes its own fields and has a creator that reads them back in the same order. Classes compare
 * by their string fields, while the two objects compare by identity.
 */
package com.lorretor.deeplink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, a when over a HomeAction can cover every case without an else
 * branch. Each subtype has its own CREATOR, because Parcel looks up CREATOR on the concrete class
 * it recorded.
 */
sealed class HomeAction : Parcelable {

  @SuppressLint("ParcelCreator")
  class DeeplinkParam(val deeplinkUrl: String) : HomeAction() {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeeplinkParam) return false
      if (deeplinkUrl != other.deeplinkUrl) return false
      return true
    }

    override fun hashCode(): Int {
      return deeplinkUrl.hashCode()
    }

    override fun toString(): String {
      return "DeeplinkParam(deeplinkUrl=$deeplinkUrl)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(deeplinkUrl)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DeeplinkParam> = DeeplinkParamCreator()
    }

    class DeeplinkParamCreator : Parcelable.Creator<DeeplinkParam> {
      override fun createFromParcel(parcel: Parcel) =
          DeeplinkParam(parcel.readString()!!)

      /**
       * Returns an array of the requested size filled with nulls, for the platform to populate; a
       * size of 0 gives an empty array.
       */
      override fun newArray(size: Int) = arrayOfNulls<DeeplinkParam?>(size)
    }
  }

  @SuppressLint("ParcelCreator")
  class SearchWithCategory(
      val categoryId: String
  ) : HomeAction() {

    override fun describeContents() =
        0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchWithCategory) return false
      if (categoryId != other.categoryId) return false
      return true
    }

    override fun hashCode(): Int {
      return categoryId.hashCode()
    }

    override fun toString() =
        "SearchWithCategory(categoryId=$categoryId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(categoryId)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SearchWithCategory> = SearchWithCategoryCreator()
    }

    class SearchWithCategoryCreator : Parcelable.Creator<SearchWithCategory> {
      override fun createFromParcel(parcel: Parcel) =
          SearchWithCategory(parcel.readString()!!)

      override fun newArray(size: Int) = arrayOfNulls<SearchWithCategory?>(size)
    }
  }

  @SuppressLint("ParcelCreator")
  class SearchWithQuery(
      val searchQuery: String
  ) : HomeAction() {

    override fun describeContents() =
        0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchWithQuery) return false
      if (searchQuery != other.searchQuery) return false
      return true
    }

    override fun hashCode(): Int {
      return searchQuery.hashCode()
    }

    override fun toString() =
        "SearchWithQuery(searchQuery=$searchQuery)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(searchQuery)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SearchWithQuery> = SearchWithQueryCreator()
    }

    class SearchWithQueryCreator : Parcelable.Creator<SearchWithQuery> {
      override fun createFromParcel(parcel: Parcel) =
          SearchWithQuery(parcel.readString()!!)

      override fun newArray(size: Int) = arrayOfNulls<SearchWithQuery?>(size)
    }
  }

  @SuppressLint("ParcelCreator")
  class TeamInvite(
      val teamName: String,
      val token: String,
      val invitationDestinationType: String?
  ) : HomeAction() {
    override fun describeContents() =
        0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TeamInvite) return false
      if (teamName != other.teamName) return false
      if (token != other.token) return false
      if (invitationDestinationType != other.invitationDestinationType)
        return false
      return true
    }

    override fun hashCode(): Int {
      var result = teamName.hashCode()
      result = 31 * result + token.hashCode()
      // With teamName hashing to 1, token to 2 and a null destination type, the result is (31 * 1
      // + 2) * 31 + 0 = 1023.
      result = 31 * result + (invitationDestinationType?.hashCode() ?: 0)
      return result
    }

    override fun toString() =
        "TeamInvite(teamName=$teamName, token=$token, " +
            "invitationDestinationType=$invitationDestinationType)"

    /**
     * The order is teamName, token, invitationDestinationType. TeamInviteCreator reads the three
     * strings in this order, so reordering either side puts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(teamName)
      dest.writeString(token)
      dest.writeString(invitationDestinationType)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<TeamInvite> = TeamInviteCreator()
    }

    class TeamInviteCreator : Parcelable.Creator<TeamInvite> {
      override fun createFromParcel(parcel: Parcel) =
          TeamInvite(parcel.readString()!!, parcel.readString()!!, parcel.readString())

      override fun newArray(size: Int) = arrayOfNulls<TeamInvite?>(size)
    }
  }

  /**
   * Singleton case: every reference is the same instance, so identity decides equality and a fixed
   * hash stays consistent with equals.
   */
  @SuppressLint("ParcelCreator")
  object ShowReferralsReward : HomeAction(), Parcelable {
    override fun describeContents() =
        0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowReferralsReward) return false
      return true
    }

    override fun hashCode(): Int {
      return 212679927
    }

    override fun toString() =
        "ShowReferralsReward"

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The int carries no data; ShowReferralsRewardCreator reads and discards it so that the read
      // position matches what was written.
      dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ShowReferralsReward> = ShowReferralsRewardCreator()

    class ShowReferralsRewardCreator : Parcelable.Creator<ShowReferralsReward> {
      override fun createFromParcel(parcel: Parcel): ShowReferralsReward {
        parcel.readInt()
        // Returns the existing object instead of a new instance, so identity checks against
        // ShowReferralsReward still hold after unparceling.
        return ShowReferralsReward
      }

      override fun newArray(size: Int) = arrayOfNulls<ShowReferralsReward?>(size)
    }
  }

  @SuppressLint("ParcelCreator")
  object ShowInvalidRefereeError : HomeAction(), Parcelable {
    override fun describeContents() =
        0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowInvalidRefereeError) return false
      return true
    }

    override fun hashCode(): Int {
      return 420436241
    }

    override fun toString() =
        "ShowInvalidRefereeError"

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ShowInvalidRefereeError> = ShowInvalidRefereeErrorCreator()
    class ShowInvalidRefereeErrorCreator : Parcelable.Creator<ShowInvalidRefereeError> {
      override fun createFromParcel(parcel: Parcel): ShowInvalidRefereeError {
        // Consumes the int written by writeToParcel; skipping it would leave that int to be
        // misread as the start of whatever follows in the parcel.
        parcel.readInt()
        return ShowInvalidRefereeError
      }

      override fun newArray(size: Int) = arrayOfNulls<ShowInvalidRefereeError?>(size)
    }

  }
}
