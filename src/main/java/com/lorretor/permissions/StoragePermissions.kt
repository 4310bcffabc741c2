/*
 * Picks storage and media permission names by API level. Each PermissionSets instance owns a
 * mutable set that callers fill from lazily built level-specific sets and then turn into a list,
 * so every independent list needs a new instance.
 */
package com.lorretor.permissions

import android.Manifest
import android.os.Build

/**
 * Storage permissions depending on the Android OS version. See [reference topic](https://developer.android.com/training/data-storage#permissions)
 * for more details.
 */
class StoragePermissions(private val sdkVersion: Int) {

  /** The API level the sets are chosen for. */
  val sdkInt: Int get() = sdkVersion

  var enabled = false

  /**
   * Marked inner so the builders can read the outer sdkVersion.
   */
  internal inner class PermissionSets {
    val permissions = mutableSetOf<String>()

    /**
     * Each lazy set is built at most once per PermissionSets instance, on its first value access.
     */
    val readPermissions: Lazy<Set<String>> = lazy(::buildReadPermissions)
    val mediaPermissions: Lazy<Set<String>> = lazy(::buildMediaPermissions)
    private val audioPermissions: Lazy<Set<String>> = lazy(::buildAudioPermissions)
    /**
     * Uses the same builder as readPermissions, so addReadPermissions adds READ_EXTERNAL_STORAGE
     * within the same API range.
     */
    private val legacyPermissions: Lazy<Set<String>> = lazy(::buildReadPermissions)
    val accessPermissions: Lazy<Set<String>> = lazy(::buildAccessPermissions)
    private val fallbackPermissions: Lazy<Set<String>> = lazy(::buildFallbackPermissions)

    /**
     * Image and video permissions from Android 13
     */
    private fun buildMediaPermissions() = mutableSetOf<String>()
        .apply {
          if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.READ_MEDIA_IMAGES)
            add(Manifest.permission.READ_MEDIA_VIDEO)
          }
        }

    /**
     * Audio permission from Android 13
     */
    private fun buildAudioPermissions() = mutableSetOf<String>()
        .apply {
          if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.READ_MEDIA_AUDIO)
          }
        }

    /**
     * READ_EXTERNAL_STORAGE up to Android 11
     */
    private fun buildReadPermissions() = mutableSetOf<String>()
        .apply {
          // The range is inclusive, 16 through 30, so at API 31 and above this set is empty.
          if (sdkVersion in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.R) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
          }
        }

    /**
     * WRITE_EXTERNAL_STORAGE up to Android 9, MANAGE_EXTERNAL_STORAGE from Android 11
     */
    private fun buildAccessPermissions() = mutableSetOf<String>()
        .apply {
          // At API 29 neither branch matches, so the set stays empty.
          if (sdkVersion in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.P) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          } else if (sdkVersion >= Build.VERSION_CODES.R) {
            add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
          }
        }

    /**
     * READ_EXTERNAL_STORAGE up to Android 6, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
     * on Android 7, WRITE_EXTERNAL_STORAGE above
     */
    private fun buildFallbackPermissions() = mutableSetOf<String>()
        .apply {
          // The branches are checked in order: API 16 to 23 gets READ only, API 24 alone reaches
          // the second branch and gets READ and WRITE, and the third branch is reached only above
          // 24.
          if (sdkVersion in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.M) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
          } else if (sdkVersion in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.N) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          } else if (sdkVersion >= Build.VERSION_CODES.N) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          }
        }

    fun addReadPermissions() {
      permissions += legacyPermissions.value
    }

    fun addFallbackPermissions() {
      permissions += fallbackPermissions.value
    }

    /**
     * The READ removal changes this instance's own set before copying, so it persists for later
     * calls. For example, {READ, WRITE} yields [WRITE]. List order follows insertion order, since
     * mutableSetOf keeps it.
     */
    fun toPermissionList(): List<String> = permissions
        .also {
          // READ_EXTERNAL_STORAGE is not requested together with WRITE_EXTERNAL_STORAGE
          if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
          }
        }
        .toList()
  }
}
