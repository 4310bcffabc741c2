/*
 * A closed set of destinations for opening the home screen, each carrying its own arguments, that
 * can be written into an Android Parcel and rebuilt from it. Each variant's writeToParcel writes
 * its fields in a fixed order, and its CREATOR reads them back in that same order. A Parcel stores
 * no field names, so the two sides must stay in step. Variants without arguments are singletons
 * that write one int marker and throw it away on read. Variants with required fields use !! when
 * reading, so a parcel holding null in such a slot fails with NullPointerException when it is
 * restored.
 */
package com.lorretor.crossplatform.home.feature

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.crossplatform.common.tracking.HomeTrackingParameters
import com.lorretor.crossplatform.home.OpenPortfolioMode
import com.lorretor.crossplatform.home.SearchOptions

sealed class HomeEntryPoint : Parcelable {

  /**
   * Holds an ordered list of Parcelable entries, any of which may be null. The list is passed
   * through as it stands, without copying.
   */
  data class DesignSpecSelectorX(
      val typedCrossPageMediaKeys: ArrayList<Parcelable?>
  ) : HomeEntryPoint() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The count goes first so the reader knows how many entries follow. For example, [a, null]
      // writes 2, then a, then the null marker that writeParcelable emits. An empty list writes
      // only 0 and reads back as an empty list.
      parcel.writeInt(typedCrossPageMediaKeys.size)
      typedCrossPageMediaKeys.forEach {
        parcel.writeParcelable(it, flags)
      }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DesignSpecSelectorX> {

      override fun createFromParcel(parcel: Parcel): DesignSpecSelectorX {
        val parcelCount = parcel.readInt()
        // parcelCount only sets the starting capacity; the list begins with size 0 and the loop
        // fills it with add, so order is preserved.
        val typedCrossPageMediaKeys = ArrayList<Parcelable?>(parcelCount)
        for (index in 0 until parcelCount) {
          // This class's loader resolves the concrete types of the stored entries, and a null
          // written earlier comes back as null.
          typedCrossPageMediaKeys.add(parcel.readParcelable(DesignSpecSelectorX::class.java.classLoader))
        }

        return DesignSpecSelectorX(typedCrossPageMediaKeys)
      }

      override fun newArray(size: Int): Array<DesignSpecSelectorX?> = arrayOfNulls(size)
    }
  }

  data class DeeplinkParam(val deeplinkUrl: String) : HomeEntryPoint() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(deeplinkUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeeplinkParam?> {
      override fun createFromParcel(parcel: Parcel): DeeplinkParam {
        // deeplinkUrl is non-null, so a null string in the parcel is treated as corrupt input and
        // throws here.
        return DeeplinkParam(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<DeeplinkParam?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * section is a var with a default, so Teams() with no argument is valid and means no section.
   */
  data class Teams(
      var section: String? = null
  ) : HomeEntryPoint() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(section)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Teams?> {
      override fun createFromParcel(parcel: Parcel): Teams {
        val section: String? = parcel.readString()
        // Building with the default and then assigning section gives the same result as
        // Teams(section). A null read from the parcel leaves section null.
        return Teams().apply {
          this.section = section
        }
      }

      override fun newArray(size: Int): Array<Teams?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class RootHome(
      val tracking: HomeTrackingParameters? = null,
      val showOnboarding: Boolean = false
  ) : HomeEntryPoint() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // writeParcelable accepts a null tracking and records a null marker, which readParcelable
      // turns back into null.
      parcel.writeParcelable(tracking, flags)
      // Parcel here stores the Boolean as an int: 1 for true, 0 for false.
      parcel.writeInt(if (showOnboarding) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RootHome> {
      override fun createFromParcel(parcel: Parcel): RootHome {
        // Kotlin evaluates the arguments left to right, so tracking is read before the flag,
        // matching the write order. The flag is true for any nonzero int, not only 1.
        return RootHome(
            parcel.readParcelable(RootHome::class.java.classLoader),
            parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<RootHome?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * A singleton entry with no data. The single int it writes is a placeholder.
   */
  data object Resume : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Writing the placeholder gives this object a non-empty body in the parcel, which
      // createFromParcel must consume.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Resume> {
      override fun createFromParcel(parcel: Parcel): Resume {
        // The value is ignored, but it must still be read. Otherwise the parcel position would
        // stay on the marker and later reads in an outer parcel would start from the wrong
        // position.
        parcel.readInt()
        return Resume
      }
      override fun newArray(size: Int): Array<Resume?> = arrayOfNulls(size)
    }
  }

  data class Path(val path: Uri) : HomeEntryPoint() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Uri is itself Parcelable, so it is nested as a whole object.
      parcel.writeParcelable(path, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Path> {
      override fun createFromParcel(parcel: Parcel): Path {
        return Path(
            parcel.readParcelable(Path::class.java.classLoader)!!
        )
      }

      override fun newArray(size: Int): Array<Path?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class Portfolio(val mode: OpenPortfolioMode) : HomeEntryPoint() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // OpenPortfolioMode is written as a nested Parcelable and must be non-null on read.
      parcel.writeParcelable(mode, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Portfolio> {
      override fun createFromParcel(parcel: Parcel): Portfolio {
        return Portfolio(parcel.readParcelable(Portfolio::class.java.classLoader)!!)
      }

      override fun newArray(size: Int): Array<Portfolio?> {
        return arrayOfNulls(size)
      }
    }
  }

  data object DiscoverPhotos : HomeEntryPoint() {
    override fun describeContents() = 0

    /**
     * Same write-one-int, read-and-discard scheme as Resume. If the write is dropped, the readInt
     * in createFromParcel must be dropped too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<DiscoverPhotos> {
      override fun createFromParcel(parcel: Parcel): DiscoverPhotos {
        parcel.readInt()
        return DiscoverPhotos
      }
      override fun newArray(size: Int): Array<DiscoverPhotos?> = arrayOfNulls(size)
    }
  }

  data object DiscoverIcons : HomeEntryPoint() {
    override fun describeContents() = 0

    /**
     * Marker kept in step with the readInt in createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<DiscoverIcons> {
      override fun createFromParcel(parcel: Parcel): DiscoverIcons {
        parcel.readInt()
        return DiscoverIcons
      }
      override fun newArray(size: Int): Array<DiscoverIcons?> = arrayOfNulls(size)
    }
  }

  data object DiscoverTemplates : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<DiscoverTemplates> {
      override fun createFromParcel(parcel: Parcel): DiscoverTemplates {
        parcel.readInt()
        return DiscoverTemplates
      }
      override fun newArray(size: Int): Array<DiscoverTemplates?> = arrayOfNulls(size)
    }
  }

  data object Discover : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Marker consumed by createFromParcel; both sides must change together.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Discover> {
      override fun createFromParcel(parcel: Parcel): Discover {
        parcel.readInt()
        return Discover
      }
      override fun newArray(size: Int): Array<Discover?> = arrayOfNulls(size)
    }
  }

  data object AccountSettings : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<AccountSettings> {
      override fun createFromParcel(parcel: Parcel): AccountSettings {
        parcel.readInt()
        return AccountSettings
      }
      override fun newArray(size: Int): Array<AccountSettings?> = arrayOfNulls(size)
    }
  }

  data object Menu : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Menu> {
      override fun createFromParcel(parcel: Parcel): Menu {
        parcel.readInt()
        return Menu
      }
      override fun newArray(size: Int): Array<Menu?> = arrayOfNulls(size)
    }
  }

  /**
   * Argument-free singleton using the same marker pattern as the other objects.
   */
  data object CreateTeam : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<CreateTeam> {
      override fun createFromParcel(parcel: Parcel): CreateTeam {
        parcel.readInt()
        return CreateTeam
      }
      override fun newArray(size: Int): Array<CreateTeam?> = arrayOfNulls(size)
    }
  }

  /**
   * Carries a team name, a token and an optional destination type. Only the last may be null.
   */
  data class TeamInvite(
    val teamName: String,
    val token: String,
    val invitationDestinationType: String?
  ) : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Write order is teamName, token, invitationDestinationType. For example ("A", "t1", null)
      // writes two strings and a null string, and the reader rebuilds it with the same null.
      parcel.writeString(teamName)
      parcel.writeString(token)
      parcel.writeString(invitationDestinationType)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<TeamInvite> {
        // The first two reads use !!, so a parcel with a null name or token throws. The third read
        // keeps null as it is.
        override fun createFromParcel(parcel: Parcel): TeamInvite = TeamInvite(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()
        )

        override fun newArray(size: Int): Array<TeamInvite?> = arrayOfNulls(size)
      }
    }
  }

  data object ShowInvalidRefereeError : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Same marker scheme as Resume.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<ShowInvalidRefereeError> {
      override fun createFromParcel(parcel: Parcel): ShowInvalidRefereeError {
        parcel.readInt()
        return ShowInvalidRefereeError
      }
      override fun newArray(size: Int): Array<ShowInvalidRefereeError?> = arrayOfNulls(size)
    }
  }

  data object ShowReferFriends : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Same marker scheme as Resume.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<ShowReferFriends> {
      override fun createFromParcel(parcel: Parcel): ShowReferFriends {
        parcel.readInt()
        return ShowReferFriends
      }
      override fun newArray(size: Int): Array<ShowReferFriends?> = arrayOfNulls(size)
    }
  }

  data object BrandKitList : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Same marker scheme as Resume.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<BrandKitList> {
      override fun createFromParcel(parcel: Parcel): BrandKitList {
        parcel.readInt()
        return BrandKitList
      }
      override fun newArray(size: Int): Array<BrandKitList?> = arrayOfNulls(size)
    }
  }

  /**
   * Identifies one brand by brandId, which must be non-null when read back.
   */
  data class BrandKit(
    val brandId: String): HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(brandId)
    }

    companion object CREATOR: Parcelable.Creator<BrandKit> {
      override fun createFromParcel(parcel: Parcel): BrandKit =
          BrandKit(parcel.readString()!!)

      override fun newArray(size: Int): Array<BrandKit?> = arrayOfNulls(size)

    }

  }

  /**
   * Holds a category id for search; a null id in the parcel throws on read.
   */
  data class SearchWithCategory(val categoryId: String): HomeEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(categoryId)
    }

    companion object CREATOR: Parcelable.Creator<SearchWithCategory> {
      override fun createFromParcel(parcel: Parcel): SearchWithCategory {
        return SearchWithCategory(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<SearchWithCategory?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * A plain class rather than a data class, so equals and hashCode compare identity. Two instances
   * with the same query are not equal, and there is no copy or readable toString.
   */
  class TemplateSearchWithQuery(val searchQuery: String): HomeEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(searchQuery)
    }

    companion object CREATOR: Parcelable.Creator<TemplateSearchWithQuery> {
      override fun createFromParcel(parcel: Parcel): TemplateSearchWithQuery {
        return TemplateSearchWithQuery(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<TemplateSearchWithQuery?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Also a plain class, so equality is by identity. tab and searchQuery are required, and
   * searchOptions may be absent.
   */
  class UnifiedSearchWithQuery(
      val tab: String,
      val searchQuery: String,
      val searchOptions: SearchOptions?
  ): HomeEntryPoint() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.tab)
      dest.writeString(this.searchQuery)
      // A null searchOptions is written as a null marker and read back as null.
      dest.writeParcelable(this.searchOptions, flags)
    }

    companion object CREATOR: Parcelable.Creator<UnifiedSearchWithQuery> {
      override fun createFromParcel(parcel: Parcel): UnifiedSearchWithQuery {
        // The reads follow the write order: tab, then searchQuery, then searchOptions. The class's
        // own loader resolves the SearchOptions type.
        return UnifiedSearchWithQuery(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(UnifiedSearchWithQuery::class.java.classLoader)
        )
      }

      override fun newArray(size: Int): Array<UnifiedSearchWithQuery?> {
        return arrayOfNulls(size)
      }
    }
  }

  data object YourDesigns : HomeEntryPoint() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Same marker scheme as Resume.
      parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<YourDesigns> {
      override fun createFromParcel(parcel: Parcel): YourDesigns {
        parcel.readInt()
        return YourDesigns
      }
      override fun newArray(size: Int): Array<YourDesigns?> = arrayOfNulls(size)
    }
  }

  /**
   * post and date are both optional, so nothing here throws on null.
   */
  data class ContentCalendar(val post: String?, val date: String?) : HomeEntryPoint() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(post)
      parcel.writeString(date)
    }

    companion object CREATOR : Parcelable.Creator<ContentCalendar?> {
      override fun createFromParcel(parcel: Parcel): ContentCalendar {
        // The two reads run left to right, so the first string becomes post and the second becomes
        // date, matching writeToParcel. Swapping the writes would silently swap the fields.
        return ContentCalendar(parcel.readString(), parcel.readString())
      }

      override fun newArray(size: Int): Array<ContentCalendar?> {
        return arrayOfNulls(size)
      }
    }
  }
}
