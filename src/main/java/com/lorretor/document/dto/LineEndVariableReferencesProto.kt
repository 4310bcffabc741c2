/*
 * Holds optional variable bindings for a line end's anchor and position, written under keys B and
 * C, the same keys LineEndProto uses for those two fields. As in LineEndProto, the constructor is
 * private and instances come from invoke, fromJson or copySafe.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.VariableBindingProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
public data class LineEndVariableReferencesProto private constructor(
    @get:JsonProperty("B")
    public val anchor: VariableBindingProto?,
    @get:JsonProperty("C")
    public val position: VariableBindingProto?,
) {
  /**
   * Omitted arguments keep the current bindings; passing null drops one.
   */
  public fun copySafe(anchor: VariableBindingProto? = this.anchor,
      position: VariableBindingProto? = this.position): LineEndVariableReferencesProto = copy(anchor,
      position)

  public companion object {
    public operator fun invoke(
      anchor: VariableBindingProto? = null,
      position: VariableBindingProto? = null,
    ): LineEndVariableReferencesProto = LineEndVariableReferencesProto(anchor, position)

    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("B") anchor: VariableBindingProto?,
      @JsonProperty("C") position: VariableBindingProto?,
    ): LineEndVariableReferencesProto = LineEndVariableReferencesProto(anchor, position)
  }
}
