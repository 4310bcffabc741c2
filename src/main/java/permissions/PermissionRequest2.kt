package permissions

/**
 * PersistentRequest always sets persistent true; SingleRequest always sets it false and also
 * records deniedForever.
 */
sealed class PermissionRequest2(
  val permissions: List<String>,
  val persistent: Boolean
) {

  class PersistentRequest(permissions: List<String>) : PermissionRequest2(permissions, true)

  class SingleRequest(
    permissions: List<String>,
    val deniedForever: Boolean
  ) : PermissionRequest2(permissions, false)
}
