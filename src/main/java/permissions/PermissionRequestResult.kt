/*
 * Outcome of a permission request. Persistent requests carry only the permissions, and single
 * requests also report a permanent denial.
 */
package permissions

sealed class PermissionRequestResult(
  val permissions: List<String>,
  val persistent: Boolean
) {

  class PersistentRequest(permissions: List<String>) : PermissionRequestResult(permissions, true)

  class SingleRequest(
    permissions: List<String>,
    val deniedForever: Boolean
  ) : PermissionRequestResult(permissions, false)
}
