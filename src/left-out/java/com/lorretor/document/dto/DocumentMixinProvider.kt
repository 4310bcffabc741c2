package com.lorretor.document.dto

import com.lorretor.document.dto.text2.DocumentText2Proto.AttributeChangeProto
import com.fasterxml.jackson.annotation.JsonInclude
import mixin.MixinProvider

class DocumentMixinProvider : MixinProvider {

  /**
   * Maps each DTO class to the mixin whose Jackson annotations are applied to it during
   * serialization.
   */
  override val mixins: Map<Class<*>, Class<*>> = mapOf(
      DocumentContentAndroid1Proto.DocumentPageProto::class.java to DocumentPageMixin::class.java,
      AttributeChangeProto::class.java to AttributeChangeProtoMixin::class.java,
      DocumentContentAndroid1Proto.TextFlow::class.java to TextFlowMixin::class.java
  )

  /*
    The following classes are used to modify the serialization output of DTOs.
   */

  abstract inner class DocumentPageMixin {
    // A null elements list is left out of the output instead of being written as null.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    var elements: List<Any>? = null
  }

  /**
   * Makes sure null old and new values of [AttributeChangeProto]s are still serialized.
   */
  abstract inner class AttributeChangeProtoMixin {
    /**
     * Null values are still written out, so readers see an explicit null instead of a missing
     * field.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    var oldValue: String? = null

    @JsonInclude(JsonInclude.Include.ALWAYS)
    var newValue: String? = null
  }

  /**
   * Makes sure empty line length lists of text flows are still serialized.
   */
  abstract inner class TextFlowMixin {
    /**
     * An empty list is still written.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    var lineLengths: List<Int> = emptyList()
  }
}
