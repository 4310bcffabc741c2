/*
 * Holds optional padding amounts, one for all sides and one per logical edge, serialized under the
 * keys A to E. The constructor is private, so instances come from the companion invoke or from
 * fromJson, which Jackson calls on read. Equality and hashing cover all five fields, and copySafe
 * is the public way to derive a changed instance.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class LayoutElementPaddingProto private constructor(
  @get:JsonProperty("A")
  val all: Double?,
  @get:JsonProperty("B")
  val blockStart: Double?,
  @get:JsonProperty("C")
  val blockEnd: Double?,
  @get:JsonProperty("D")
  val inlineStart: Double?,
  @get:JsonProperty("E")
  val inlineEnd: Double?
) {
  companion object {
    /**
     * Lets callers write LayoutElementPaddingProto(blockStart = 4.0) despite the private
     * constructor, and any side left out stays null.
     */
    operator fun invoke(
      all: Double? = null,
      blockStart: Double? = null,
      blockEnd: Double? = null,
      inlineStart: Double? = null,
      inlineEnd: Double? = null
    ): LayoutElementPaddingProto = LayoutElementPaddingProto(all, blockStart, blockEnd, inlineStart,
        inlineEnd)

    /**
     * Keys missing from the JSON arrive as null, so an empty object yields padding with all five
     * sides null.
     */
    @JvmStatic
    @JsonCreator()
    fun fromJson(
      @JsonProperty("A") all: Double?,
      @JsonProperty("B") blockStart: Double?,
      @JsonProperty("C") blockEnd: Double?,
      @JsonProperty("D") inlineStart: Double?,
      @JsonProperty("E") inlineEnd: Double?
    ): LayoutElementPaddingProto = invoke(all, blockStart, blockEnd, inlineStart, inlineEnd)
  }

  /**
   * Prints property names rather than JSON keys.
   */
  override fun toString(): String {
    return "LayoutElementPaddingProto(all=$all, blockStart=$blockStart, blockEnd=$blockEnd, " +
        "inlineStart=$inlineStart, inlineEnd=$inlineEnd)"
  }

  override fun equals(other: Any?): Boolean {
    if (this===other) {
      return true
    }
    // An exact class check, so only LayoutElementPaddingProto instances can compare equal.
    if (other==null || this::class != other::class) {
      return false
    }
    other as LayoutElementPaddingProto
    if (!(this.all==other.all)) {
      return false
    }
    if (!(this.blockStart==other.blockStart)) {
      return false
    }
    if (!(this.blockEnd==other.blockEnd)) {
      return false
    }
    if (!(this.inlineStart==other.inlineStart)) {
      return false
    }
    if (!(this.inlineEnd==other.inlineEnd)) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null hashCode is 0 in Kotlin, so padding with every side null hashes to 0. Each further
    // field is folded in as result*31 plus its hash.
    var result  = all.hashCode()
    result = result*31 + blockStart.hashCode()
    result = result*31 + blockEnd.hashCode()
    result = result*31 + inlineStart.hashCode()
    result = result*31 + inlineEnd.hashCode()
    return result
  }

  // Public copy; the data class copy itself stays private.
  fun copySafe(
    all: Double? = this.all,
    blockStart: Double? = this.blockStart,
    blockEnd: Double? = this.blockEnd,
    inlineStart: Double? = this.inlineStart,
    inlineEnd: Double? = this.inlineEnd
  ): LayoutElementPaddingProto = copy(all, blockStart, blockEnd, inlineStart, inlineEnd)
}
