/*
 * Gives Jackson a one-property holder that reads the "element" key into a GroupElementProto and
 * ignores any other keys in the input.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GetElementGroupV2ResponseDto
@JsonCreator
constructor(
  @JsonProperty("element") val element: DocumentContentWeb2Proto.ElementProto.GroupElementProto) {}
