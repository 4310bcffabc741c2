package attribution

import android.net.Uri

/** What an AppsFlyer click (a deep link or the install's conversion data) carried: the link, when it had one. */
sealed class ClickData {
  data class ClickDataUrl(val url: Uri) : ClickData()

  data object NoUrl : ClickData()

  companion object {
    /** The click's link, when it is a parsable uri. */
    fun of(link: String?): ClickData =
        link?.takeIf { it.isNotBlank() }?.let { ClickDataUrl(Uri.parse(it)) } ?: NoUrl
  }
}
