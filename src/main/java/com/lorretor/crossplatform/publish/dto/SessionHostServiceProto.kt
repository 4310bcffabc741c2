/*
 * Defines an immutable value of twenty string settings that Jackson reads and writes under
 * single-letter JSON names, nested in an outer class that adds nothing else. Getters are annotated
 * for writing and the parameters of the static fromJson creator for reading, so each letter
 * appears in two places and both must agree for a value to survive a round trip. Kotlin code
 * builds instances through invoke, which supplies null defaults, and derives changed copies
 * through copySafe. Only serviceName, switchTeam and completeSignOut are non-null; the other
 * seventeen may be absent.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds no state or members of its own; code reaches the nested type as
 * SessionHostServiceProto.SessionCapabilities.
 */
class SessionHostServiceProto {
  /**
   * The constructor is private and this annotation gives the generated copy the same private
   * visibility. Outside code must therefore create instances through fromJson or invoke and change
   * them through copySafe. The data class still generates equals, hashCode and toString over all
   * twenty properties.
   */
  @ConsistentCopyVisibility
  data class SessionCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("C") val signOut: String?,
    @get:JsonProperty("D") val switchTeam: String,
    @get:JsonProperty("E") val completeSignOut: String,
    @get:JsonProperty("F") val completeRefresh: String?,
    @get:JsonProperty("V") val completeSwitchTeam: String?,
    @get:JsonProperty("G") val completeSwitchTeamAndNavigateToCart: String?,
    @get:JsonProperty("H") val completeSwitchTeamAndNavigateToCheckout: String?,
    @get:JsonProperty("J") val completeSwitchTeamAndNavigateToDesignViewer: String?,
    @get:JsonProperty("K") val completeSwitchTeamAndNavigateToEditor: String?,
    @get:JsonProperty("L") val completeSwitchTeamAndNavigateToHelp: String?,
    @get:JsonProperty("M") val completeSwitchTeamAndNavigateToHome: String?,
    @get:JsonProperty("N") val completeSwitchTeamAndNavigateToInvoice: String?,
    @get:JsonProperty("O") val completeSwitchTeamAndNavigateToSettings: String?,
    @get:JsonProperty("U") val completeSwitchTeamAndReload: String?,
    @get:JsonProperty("P") val completeSwitchUserAndNavigateToDesignViewer: String?,
    @get:JsonProperty("Q") val completeSwitchUserAndNavigateToEditor: String?,
    @get:JsonProperty("R") val completeSwitchUserAndNavigateToHome: String?,
    @get:JsonProperty("S") val completeSwitchUserAndNavigateToSettings: String?,
    @get:JsonProperty("T") val completeSwitchUserAndReload: String?
  ) {
    // Both factories pass their arguments to the constructor by position. Every property is a
    // String, so a reordered or added property must be changed in the same order in all three
    // argument lists, including copySafe's. A swap still compiles and silently moves values
    // between fields.
    companion object {
      /**
       * JvmStatic makes this a static method on SessionCapabilities, where Jackson can use it as
       * the creator. For input {"A":"x","D":"y","E":"z"}, serviceName is x, switchTeam is y,
       * completeSignOut is z, and the seventeen nullable properties are null. Jackson passes null
       * for a creator property that is missing from the input. Because A, D and E are non-null
       * Kotlin parameters, input that lacks one of them, or sets it to null, fails
       * deserialization. The letters are not assigned in constructor order: V is the sixth
       * property.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("C") signOut: String?,
        @JsonProperty("D") switchTeam: String,
        @JsonProperty("E") completeSignOut: String,
        @JsonProperty("F") completeRefresh: String?,
        @JsonProperty("V") completeSwitchTeam: String?,
        @JsonProperty("G") completeSwitchTeamAndNavigateToCart: String?,
        @JsonProperty("H") completeSwitchTeamAndNavigateToCheckout: String?,
        @JsonProperty("J") completeSwitchTeamAndNavigateToDesignViewer: String?,
        @JsonProperty("K") completeSwitchTeamAndNavigateToEditor: String?,
        @JsonProperty("L") completeSwitchTeamAndNavigateToHelp: String?,
        @JsonProperty("M") completeSwitchTeamAndNavigateToHome: String?,
        @JsonProperty("N") completeSwitchTeamAndNavigateToInvoice: String?,
        @JsonProperty("O") completeSwitchTeamAndNavigateToSettings: String?,
        @JsonProperty("U") completeSwitchTeamAndReload: String?,
        @JsonProperty("P") completeSwitchUserAndNavigateToDesignViewer: String?,
        @JsonProperty("Q") completeSwitchUserAndNavigateToEditor: String?,
        @JsonProperty("R") completeSwitchUserAndNavigateToHome: String?,
        @JsonProperty("S") completeSwitchUserAndNavigateToSettings: String?,
        @JsonProperty("T") completeSwitchUserAndReload: String?
      ): SessionCapabilities = SessionCapabilities(
        serviceName,
        signOut,
        switchTeam,
        completeSignOut,
        completeRefresh,
        completeSwitchTeam,
        completeSwitchTeamAndNavigateToCart,
        completeSwitchTeamAndNavigateToCheckout,
        completeSwitchTeamAndNavigateToDesignViewer,
        completeSwitchTeamAndNavigateToEditor,
        completeSwitchTeamAndNavigateToHelp,
        completeSwitchTeamAndNavigateToHome,
        completeSwitchTeamAndNavigateToInvoice,
        completeSwitchTeamAndNavigateToSettings,
        completeSwitchTeamAndReload,
        completeSwitchUserAndNavigateToDesignViewer,
        completeSwitchUserAndNavigateToEditor,
        completeSwitchUserAndNavigateToHome,
        completeSwitchUserAndNavigateToSettings,
        completeSwitchUserAndReload
      )

      /**
       * Lets Kotlin callers write SessionCapabilities(...) despite the private constructor.
       * signOut has a default but comes before the required switchTeam, so callers must name their
       * arguments to skip it. A call that names only serviceName, switchTeam and completeSignOut
       * leaves the other seventeen properties null.
       */
      operator fun invoke(
        serviceName: String,
        signOut: String? = null,
        switchTeam: String,
        completeSignOut: String,
        completeRefresh: String? = null,
        completeSwitchTeam: String? = null,
        completeSwitchTeamAndNavigateToCart: String? = null,
        completeSwitchTeamAndNavigateToCheckout: String? = null,
        completeSwitchTeamAndNavigateToDesignViewer: String? = null,
        completeSwitchTeamAndNavigateToEditor: String? = null,
        completeSwitchTeamAndNavigateToHelp: String? = null,
        completeSwitchTeamAndNavigateToHome: String? = null,
        completeSwitchTeamAndNavigateToInvoice: String? = null,
        completeSwitchTeamAndNavigateToSettings: String? = null,
        completeSwitchTeamAndReload: String? = null,
        completeSwitchUserAndNavigateToDesignViewer: String? = null,
        completeSwitchUserAndNavigateToEditor: String? = null,
        completeSwitchUserAndNavigateToHome: String? = null,
        completeSwitchUserAndNavigateToSettings: String? = null,
        completeSwitchUserAndReload: String? = null
      ): SessionCapabilities = SessionCapabilities(
        serviceName,
        signOut,
        switchTeam,
        completeSignOut,
        completeRefresh,
        completeSwitchTeam,
        completeSwitchTeamAndNavigateToCart,
        completeSwitchTeamAndNavigateToCheckout,
        completeSwitchTeamAndNavigateToDesignViewer,
        completeSwitchTeamAndNavigateToEditor,
        completeSwitchTeamAndNavigateToHelp,
        completeSwitchTeamAndNavigateToHome,
        completeSwitchTeamAndNavigateToInvoice,
        completeSwitchTeamAndNavigateToSettings,
        completeSwitchTeamAndReload,
        completeSwitchUserAndNavigateToDesignViewer,
        completeSwitchUserAndNavigateToEditor,
        completeSwitchUserAndNavigateToHome,
        completeSwitchUserAndNavigateToSettings,
        completeSwitchUserAndReload
      )
    }

    // Each parameter defaults to this instance's current value, and the call delegates to the
    // private generated copy. For example, copySafe(completeRefresh = "r") returns a new instance
    // in which only completeRefresh differs, and the receiver is unchanged. Passing null
    // explicitly clears a nullable property. The three non-null properties cannot be cleared this
    // way.
    fun copySafe(
      serviceName: String = this.serviceName,
      signOut: String? = this.signOut,
      switchTeam: String = this.switchTeam,
      completeSignOut: String = this.completeSignOut,
      completeRefresh: String? = this.completeRefresh,
      completeSwitchTeam: String? = this.completeSwitchTeam,
      completeSwitchTeamAndNavigateToCart: String? = this.completeSwitchTeamAndNavigateToCart,
      completeSwitchTeamAndNavigateToCheckout: String? = this.completeSwitchTeamAndNavigateToCheckout,
      completeSwitchTeamAndNavigateToDesignViewer: String? = this.completeSwitchTeamAndNavigateToDesignViewer,
      completeSwitchTeamAndNavigateToEditor: String? = this.completeSwitchTeamAndNavigateToEditor,
      completeSwitchTeamAndNavigateToHelp: String? = this.completeSwitchTeamAndNavigateToHelp,
      completeSwitchTeamAndNavigateToHome: String? = this.completeSwitchTeamAndNavigateToHome,
      completeSwitchTeamAndNavigateToInvoice: String? = this.completeSwitchTeamAndNavigateToInvoice,
      completeSwitchTeamAndNavigateToSettings: String? = this.completeSwitchTeamAndNavigateToSettings,
      completeSwitchTeamAndReload: String? = this.completeSwitchTeamAndReload,
      completeSwitchUserAndNavigateToDesignViewer: String? =
          this.completeSwitchUserAndNavigateToDesignViewer,
      completeSwitchUserAndNavigateToEditor: String? = this.completeSwitchUserAndNavigateToEditor,
      completeSwitchUserAndNavigateToHome: String? = this.completeSwitchUserAndNavigateToHome,
      completeSwitchUserAndNavigateToSettings: String? =
          this.completeSwitchUserAndNavigateToSettings,
      completeSwitchUserAndReload: String? = this.completeSwitchUserAndReload
    ): SessionCapabilities = copy(
        serviceName,
        signOut,
        switchTeam,
        completeSignOut,
        completeRefresh,
        completeSwitchTeam,
        completeSwitchTeamAndNavigateToCart,
        completeSwitchTeamAndNavigateToCheckout,
        completeSwitchTeamAndNavigateToDesignViewer,
        completeSwitchTeamAndNavigateToEditor,
        completeSwitchTeamAndNavigateToHelp,
        completeSwitchTeamAndNavigateToHome,
        completeSwitchTeamAndNavigateToInvoice,
        completeSwitchTeamAndNavigateToSettings,
        completeSwitchTeamAndReload,
        completeSwitchUserAndNavigateToDesignViewer,
        completeSwitchUserAndNavigateToEditor,
        completeSwitchUserAndNavigateToHome,
        completeSwitchUserAndNavigateToSettings,
        completeSwitchUserAndReload
      )
  }
}
