/*
 * An IllegalStateException whose message is always "Permissions required", with no other data.
 */
package com.lorretor.crossplatform.ui.common.plugins

class StoragePermissionsException : IllegalStateException("Permissions required")
