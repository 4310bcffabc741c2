package com.lorretor.permissions

/** Asks for the permissions to read the device's media; the VideoDatabase service waits for it before it reads. */
fun interface PermissionRequester {
  suspend fun requestReadPermissions()
}
