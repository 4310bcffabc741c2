/*
 * Lists the destinations home can open at, and each subclass holds only the data its destination
 * needs, such as a folder id, a path Uri or a search query. Because the class is sealed, a when
 * over it can cover every case without an else.
 */
package com.lorretor.crossplatform.editor.dto

import android.net.Uri
import com.lorretor.crossplatform.common.tracking.HomeTrackingParameters
import com.lorretor.crossplatform.home.OpenPortfolioMode
import com.lorretor.crossplatform.home.SearchOptions

sealed class HomeLaunchContext {
  /**
   * Tracking defaults to null, so Home() alone is valid.
   */
  data class Home(
      val utmTracking: HomeTrackingParameters? = null
  ) : HomeLaunchContext()
  data class Path(
      val path: Uri
  ) : HomeLaunchContext()
  object YourDesigns : HomeLaunchContext()
  object AccountSettings : HomeLaunchContext()
  data class Folder(
      val folderId: String
  ) : HomeLaunchContext()
  /**
   * Either field may be null.
   */
  data class ContentCalendar(
      val post: String?,
      val date: String?
  ) : HomeLaunchContext()
  data class Teams(
      val section: String?
  ) : HomeLaunchContext()
  /**
   * Not a data class, so two instances with the same query are not equal.
   */
  class TemplateSearch(
      val searchQuery: String
  ) : HomeLaunchContext()
  class CategorySearch(
      val categoryId: String
  ) : HomeLaunchContext()
  class UnifiedSearch(
      val tab: String,
      val searchQuery: String,
      val options: SearchOptions?
  ) : HomeLaunchContext()
  object DiscoverPhotos : HomeLaunchContext()
  object DiscoverTemplates : HomeLaunchContext()
  object DiscoverIcons : HomeLaunchContext()
  data class Portfolio(
      val mode: OpenPortfolioMode
  ) : HomeLaunchContext()
  object Discover : HomeLaunchContext()
  object Menu : HomeLaunchContext()
  object CreateTeam : HomeLaunchContext()
  data class BrandKit(
      val brandId: String
  ) : HomeLaunchContext()
  object BrandKitList : HomeLaunchContext()
}
