/*
 * Holds one load id in an atomic reference: generate stores a random UUID, and clear appends a
 * suffix.
 */
package com.lorretor.crossplatform.performance.dto

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class ScreenLoadId {
  private val idRef = AtomicReference<String?>(null)
  val loadingId: String?
    get() = idRef.get()

  fun clear() {
    // If generate was never called, this stores the text "null:cleared".
    idRef.set("${loadingId}:cleared")
  }

  fun generate() {
    idRef.set(UUID.randomUUID().toString())
  }
}
