/*
 * Models which navigation targets a host service offers, as one string per destination or null
 * when the destination is not offered, and maps them to compact JSON keys through Jackson
 * annotations. The constructor is private, so instances come from the companion's invoke, from
 * Jackson through fromJson, or from copySafe on an existing instance. Serialization reads the
 * annotated getters, and deserialization goes through fromJson. Both therefore depend on the same
 * letter-to-field mapping.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/**
 * Acts only as an enclosing namespace; it declares no state or behaviour of its own.
 */
class BaseNavigationHostServiceProto {

  /**
   * The JSON keys do not follow field order: navigateToLoggedOutHelp is "P", and "F" and "H" are
   * unused. Each getter's key must stay identical to the matching fromJson parameter key, or a
   * serialized value would be read back into a different field or dropped.
   */
  data class BaseNavigationCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val navigateToHome: String?,
    @get:JsonProperty("C") val navigateToEditor: String?,
    @get:JsonProperty("D") val navigateToSettings: String?,
    @get:JsonProperty("E") val navigateToLoggedInHelp: String?,
    @get:JsonProperty("P") val navigateToLoggedOutHelp: String?,
    @get:JsonProperty("G") val navigateToDesignViewer: String?,
    @get:JsonProperty("I") val navigateToLoggedInLogin: String?,
    @get:JsonProperty("N") val navigateToLoggedOutLogin: String?,
    @get:JsonProperty("J") val navigateToCheckout: String?,
    @get:JsonProperty("K") val navigateToCart: String?,
    @get:JsonProperty("L") val navigateToInvoice: String?,
    @get:JsonProperty("M") val navigateToSequenceViewer: String?,
    @get:JsonProperty("O") val navigateToWebsiteDomainSearch: String?
  ) {
    /**
     * Gives callers a way to derive a modified instance without touching the private constructor.
     * Every parameter defaults to the current value, so copySafe(navigateToCart = "x") changes
     * only that field. Passing null explicitly clears a destination.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      navigateToHome: String? = this.navigateToHome,
      navigateToEditor: String? = this.navigateToEditor,
      navigateToSettings: String? = this.navigateToSettings,
      navigateToLoggedInHelp: String? = this.navigateToLoggedInHelp,
      navigateToLoggedOutHelp: String? = this.navigateToLoggedOutHelp,
      navigateToDesignViewer: String? = this.navigateToDesignViewer,
      navigateToLoggedInLogin: String? = this.navigateToLoggedInLogin,
      navigateToLoggedOutLogin: String? = this.navigateToLoggedOutLogin,
      navigateToCheckout: String? = this.navigateToCheckout,
      navigateToCart: String? = this.navigateToCart,
      navigateToInvoice: String? = this.navigateToInvoice,
      navigateToSequenceViewer: String? = this.navigateToSequenceViewer,
      navigateToWebsiteDomainSearch: String? = this.navigateToWebsiteDomainSearch
    ) = copy(
      serviceName = serviceName,
      navigateToHome = navigateToHome,
      navigateToEditor = navigateToEditor,
      navigateToSettings = navigateToSettings,
      navigateToLoggedInHelp = navigateToLoggedInHelp,
      navigateToLoggedOutHelp = navigateToLoggedOutHelp,
      navigateToDesignViewer = navigateToDesignViewer,
      navigateToLoggedInLogin = navigateToLoggedInLogin,
      navigateToLoggedOutLogin = navigateToLoggedOutLogin,
      navigateToCheckout = navigateToCheckout,
      navigateToCart = navigateToCart,
      navigateToInvoice = navigateToInvoice,
      navigateToSequenceViewer = navigateToSequenceViewer,
      navigateToWebsiteDomainSearch = navigateToWebsiteDomainSearch
    )

    /**
     * Holds the only non-private entry points that build new instances from scratch.
     */
    companion object {

      // Lets callers write BaseNavigationCapabilities("svc", navigateToCart = "x") as if calling a
      // constructor. serviceName is required, and every destination left out defaults to null.
      // Parameters are passed positionally in declaration order, so reordering constructor fields
      // means reordering this argument list.
      operator fun invoke(
        serviceName: String,
        navigateToHome: String? = null,
        navigateToEditor: String? = null,
        navigateToSettings: String? = null,
        navigateToLoggedInHelp: String? = null,
        navigateToLoggedOutHelp: String? = null,
        navigateToDesignViewer: String? = null,
        navigateToLoggedInLogin: String? = null,
        navigateToLoggedOutLogin: String? = null,
        navigateToCheckout: String? = null,
        navigateToCart: String? = null,
        navigateToInvoice: String? = null,
        navigateToSequenceViewer: String? = null,
        navigateToWebsiteDomainSearch: String? = null
      ) = BaseNavigationCapabilities(
          serviceName, navigateToHome, navigateToEditor, navigateToSettings,
          navigateToLoggedInHelp, navigateToLoggedOutHelp, navigateToDesignViewer,
          navigateToLoggedInLogin, navigateToLoggedOutLogin, navigateToCheckout,
          navigateToCart, navigateToInvoice, navigateToSequenceViewer,
          navigateToWebsiteDomainSearch
      )

      // Jackson's creator for reading JSON: each letter key is bound to its field, and @JvmStatic
      // exposes the method as a static that Jackson can find. A nullable destination with no value
      // arrives as null. serviceName is non-null, so JSON without a usable "A" value is rejected
      // when this method is called.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") navigateToHome: String?,
        @JsonProperty("C") navigateToEditor: String?,
        @JsonProperty("D") navigateToSettings: String?,
        @JsonProperty("E") navigateToLoggedInHelp: String?,
        @JsonProperty("P") navigateToLoggedOutHelp: String?,
        @JsonProperty("G") navigateToDesignViewer: String?,
        @JsonProperty("I") navigateToLoggedInLogin: String?,
        @JsonProperty("N") navigateToLoggedOutLogin: String?,
        @JsonProperty("J") navigateToCheckout: String?,
        @JsonProperty("K") navigateToCart: String?,
        @JsonProperty("L") navigateToInvoice: String?,
        @JsonProperty("M") navigateToSequenceViewer: String?,
        @JsonProperty("O") navigateToWebsiteDomainSearch: String?
      ) = BaseNavigationCapabilities(
          serviceName, navigateToHome, navigateToEditor, navigateToSettings,
          navigateToLoggedInHelp, navigateToLoggedOutHelp, navigateToDesignViewer,
          navigateToLoggedInLogin, navigateToLoggedOutLogin, navigateToCheckout,
          navigateToCart, navigateToInvoice, navigateToSequenceViewer,
          navigateToWebsiteDomainSearch
      )
    }
  }
}
