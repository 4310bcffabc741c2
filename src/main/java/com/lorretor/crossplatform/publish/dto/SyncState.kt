/*
 * Two sync states only: SYNCED or SYNCING, with no third value.
 */
package com.lorretor.crossplatform.publish.dto

enum class SyncState {
  SYNCED,
  SYNCING,
}
