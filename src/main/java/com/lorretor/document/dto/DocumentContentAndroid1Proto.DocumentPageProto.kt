/*
 * Describes a page with a required height and width, plus an optional dpi, element list, type,
 * layout media reference and resize box, mapped to and from JSON with Jackson. JSON reading goes
 * through the create factory, where every optional field may be null or absent. Only elements gets
 * a fallback: null becomes an empty list, so a built page never holds a null element list, while
 * the other optional fields stay null.
 */
package com.lorretor.document.dto

import com.lorretor.media.dto.MediaProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `DocumentContentAndroid1Proto$DocumentPageProto`(
    @get:JsonProperty("height") val height: Double,
    @get:JsonProperty("width") val width: Double,
    @get:JsonProperty("dpi") val dpi: Double? = null,
    @get:JsonProperty("elements") val elements: List<Any> = emptyList(),
    @get:JsonProperty("type") val type: String? = null,
    @get:JsonProperty("layout") val layout: MediaProto.MediaRef? = null,
    @get:JsonProperty("resizeContentBox") val resizeContentBox: `DocumentContentAndroid1Proto$BoxProto`? = null
    ) {

  // Uses the short class name in the printed form.
  override fun toString(): String =
      "DocumentPageProto(height=$height, width=$width, dpi=$dpi, elements=$elements, type=$type, " +
          "layout=$layout, resizeContentBox=$resizeContentBox)"

  @Suppress("NAME_SHADOWING")
  companion object {
    /**
     * Example: {"height":1080.0,"width":1920.0} gives elements = [] and null dpi, type, layout and
     * resizeContentBox. Elements are typed Any, so each entry's runtime type has to be checked
     * before use.
     */
    @JvmStatic
    @JsonCreator
    fun create(
        @JsonProperty("height") height: Double,
        @JsonProperty("width") width: Double,
        @JsonProperty("dpi") dpi: Double?,
        @JsonProperty("elements") elements: List<Any>?,
        @JsonProperty("type") type: String?,
        @JsonProperty("layout") layout: MediaProto.MediaRef?,
        @JsonProperty("resizeContentBox") resizeContentBox: `DocumentContentAndroid1Proto$BoxProto`?
        ): `DocumentContentAndroid1Proto$DocumentPageProto` = `DocumentContentAndroid1Proto$DocumentPageProto`(
        height = height,
        width = width,
        dpi = dpi,
        elements = elements.orEmpty(),
        type = type,
        layout = layout,
        resizeContentBox = resizeContentBox
    )
    }
}
