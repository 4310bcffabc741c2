package permissions

import com.lorretor.permissions.StoragePermissions

/** Keeps [StoragePermissions] in a dedicated type. */
class StoragePermissionsHolder(val storagePermissions: StoragePermissions)
