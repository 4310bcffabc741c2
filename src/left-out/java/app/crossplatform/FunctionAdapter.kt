/*
 * Turns one captured object into a one-argument function chosen by kind. Kind 0 tests whether an
 * Int is in a captured set. Kind 1 keeps the list items also found in a captured list. Any other
 * kind passes an optional string through d_2 into metadata reached from the captured source.
 */
package app.crossplatform

import app.media4.Optional
import ok.a_2
import oo.e_2
import to.d_2
import to.n_2

internal class FunctionAdapter(
  private val captured: Any,
  private val kind: Int,
) : Function1<Any?, Any?> {

  override fun invoke(p0: Any?): Any? = when (kind) {
    0 -> {
      @Suppress("UNCHECKED_CAST")
      val set = captured as Set<Int>
      set.contains(p0 as Int)
    }
    1 -> {
      @Suppress("UNCHECKED_CAST")
      val acc = captured as ArrayList<Int?>
      @Suppress("UNCHECKED_CAST")
      val list = p0 as List<Int?>
      // intersect keeps the input list's order and drops duplicates, so [3, 1, 3] against [1, 3]
      // gives [3, 1].
      list.intersect(acc).toList()
    }
    else -> {
      val source = captured as e_2
      @Suppress("UNCHECKED_CAST")
      val value = (p0 as Optional<String>).orNull() ?: ""
      val metadata: n_2 = source.a.h.d
      val sanitized = d_2.a(1024, value)
      // only store and schedule the write when the value differs from the current one
      val changed = synchronized(metadata.g) {
        if (sanitized == metadata.g.reference) {
          false
        } else {
          metadata.g.set(sanitized, true)
          true
        }
      }
      if (changed) {
        metadata.b.a(a_2(metadata, 1))
      }
      Unit
    }
  }
}
