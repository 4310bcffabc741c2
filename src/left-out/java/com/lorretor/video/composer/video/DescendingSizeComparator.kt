/*
 * Orders DecodableVideo items by source id, largest first; comparing anything that is not a
 * DecodableVideo throws ClassCastException.
 */
package com.lorretor.video.composer.video

import app.shared.video.composer.decoder.DecodableVideo

import java.util.Comparator

class DescendingSizeComparator<in T> : Comparator<T> {
  override fun compare(first: T, second: T): Int {
    val a = (first as DecodableVideo).source

    val b = (second as DecodableVideo).source

    return compareValues(b.id, a.id)
  }
}
