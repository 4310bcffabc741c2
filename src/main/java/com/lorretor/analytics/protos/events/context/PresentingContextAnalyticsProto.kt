/*
 * Carries optional context about a presented design for analytics. Jackson names each field
 * through its snake_case JsonProperty, and toMap flattens the same fields into a map with the same
 * keys. Every field defaults to null, and toMap adds only the non-null ones, so an all-default
 * instance yields an empty map.
 */
package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty

class PresentingContextAnalyticsProto {
data class PresentingContext (
  @JsonProperty("design_id")
  open val designId: String? = null,

  @JsonProperty("doctype_id")
  open val doctypeId: String? = null,

  @JsonProperty("category_id")
  open val categoryId: String? = null,

  @JsonProperty("mode")
  open val mode: String? = null,

  @JsonProperty("access_role")
  open val accessRole: String? = null,

  @JsonProperty("present_session_id")
  open val presentSessionId: String? = null,

  @JsonProperty("num_pages_in_design")
  open val numPagesInDesign: Int? = null,

  @JsonProperty("num_all_pages_in_design")
  open val numAllPagesInDesign: Int? = null,

  @JsonProperty("current_page_index")
  open val currentPageIndex: Int? = null,

  @JsonProperty("location")
  open val location: String? = null,

  @JsonProperty("page_id")
  open val pageId: String? = null,

  @JsonProperty("page_doctype_id")
  open val pageDoctypeId: String? = null,

  @JsonProperty("page_category_id")
  open val pageCategoryId: String? = null
) {
  /**
   * Keys repeat the JsonProperty names so both outputs agree; a new field needs both an annotation
   * and a put here. Example: designId "d1" and currentPageIndex 2 give two entries, design_id to
   * "d1" and current_page_index to the Int 2.
   */
  fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
    designId?.let {
      put("design_id", it)
    }
    doctypeId?.let {
      put("doctype_id", it)
    }
    categoryId?.let {
      put("category_id", it)
    }
    mode?.let {
      put("mode", it)
    }
    accessRole?.let {
      put("access_role", it)
    }
    presentSessionId?.let {
      put("present_session_id", it)
    }
    numPagesInDesign?.let {
      put("num_pages_in_design", it)
    }
    numAllPagesInDesign?.let {
      put("num_all_pages_in_design", it)
    }
    currentPageIndex?.let {
      put("current_page_index", it)
    }
    location?.let {
      put("location", it)
    }
    pageId?.let {
      put("page_id", it)
    }
    pageDoctypeId?.let {
      put("page_doctype_id", it)
    }
    pageCategoryId?.let {
      put("page_category_id", it)
    }
  }
}
}
