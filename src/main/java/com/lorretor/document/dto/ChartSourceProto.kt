package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Attributes the source of a chart: a label made of a prefix and a source text, the latter
 * optionally linking to a URL.
 */
@ConsistentCopyVisibility
public data class ChartSourceProto private constructor(
  @get:JsonProperty("A")
  public val prefix: ChartTextProto?,
  @get:JsonProperty("B")
  public val sourceText: ChartTextProto?,
  @get:JsonProperty("C")
  public val url: String?,
) {
  /**
   * Works around the private copy. Any field left out keeps its current value, including url,
   * which toString does not show.
   */
  public fun copySafe(
    prefix: ChartTextProto? = this.prefix,
    sourceText: ChartTextProto? = this.sourceText,
    url: String? = this.url,
  ): ChartSourceProto = copy(prefix, sourceText, url)

  // The url is left out of the string form.
  override fun toString(): String = StringBuilder(ChartSourceProto::class.java.simpleName)
      .append("{")
      .append("prefix=$prefix")
      .append(", ")
      .append("sourceText=$sourceText")
      .append("}")
      .toString()

  public companion object {
    // Jackson builds instances through this factory. Keys A to C map to prefix, sourceText and
    // url, and all three may be missing or null.
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A")
      prefix: ChartTextProto?,
      @JsonProperty("B")
      sourceText: ChartTextProto?,
      @JsonProperty("C")
      url: String?,
    ): ChartSourceProto = ChartSourceProto(prefix, sourceText, url)

    // Every part defaults to null, so ChartSourceProto() gives a source with no prefix, text or
    // link.
    public operator fun invoke(
      prefix: ChartTextProto? = null,
      sourceText: ChartTextProto? = null,
      url: String? = null,
    ): ChartSourceProto = ChartSourceProto(prefix, sourceText, url)
  }
}
