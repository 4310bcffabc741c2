/*
 * Lists every outcome of an update check as a sealed hierarchy, so a when expression can cover all
 * cases.
 */
package app.updatecheck

import com.lorretor.updatechecker.dto.LinkType

/** The result of an update check */
sealed class UpdateResult {
  object NotRequired : UpdateResult()
  object Unknown : UpdateResult()

  /**
   * Only this outcome carries data, and both its link type and its URI may be null.
   */
  data class RequireSoftUpdate(
    val apkLinkType: LinkType?,
    val apkUri: String?
  ) : UpdateResult()

  object Ignored : UpdateResult()
  object RequireHardUpdate : UpdateResult()
  object NotSupported : UpdateResult()
}
