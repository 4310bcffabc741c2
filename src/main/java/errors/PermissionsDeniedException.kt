package errors

/** A permission request the user did not grant: [permissions] are the ones asked for. */
class PermissionsDeniedException(val permissions: List<String>) : Exception("Permissions denied: $permissions")
