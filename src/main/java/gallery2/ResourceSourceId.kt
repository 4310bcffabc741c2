/*
 * Pairs content id and hash; toKey prints a null hash as "null".
 */
package gallery2

data class ResourceSourceId(
  val contentId: String,
  val hash: String?
) {
  fun toKey(): String {
    return "$contentId:$hash"
  }
}
