/*
 * Holds the navigation messages exchanged with the web app, one request and one response per
 * destination, nested in BaseNavigationProto. Every request carries a path under "A" and an
 * optional NavigationTarget, and some add ids. Each message chooses its own one-letter keys, so
 * the same field can sit under different keys in different messages. Requests are built through
 * the companion invoke, decoded by the @JsonCreator fromJson and changed through copySafe, all of
 * which go to the private constructor. Responses are fieldless objects, except
 * NavigateToEditorResponse, which reports whether the navigation was blocked.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigationTarget
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor means nothing builds a BaseNavigationProto itself, so only its nested
 * types are used.
 */
class BaseNavigationProto private constructor() {

  /**
   * Where the web app asks a navigation to open (key "B" of the navigate requests). No code here
   * reads a particular target, so the wire value is carried as it comes.
   */
  data class NavigationTarget @JsonCreator constructor(
    @get:JsonValue
    val value: String
  )

data class NavigateToCartRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(path: String = this.path, target: NavigationTarget? = this.target): NavigateToCartRequest =
      copy(path = path, target = target)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToCartRequest {
      return NavigateToCartRequest(path, target)
    }

    // invoke defaults target to null, so NavigateToCartRequest(path) reads like a constructor call
    // while the constructor itself stays private.
    operator fun invoke(
      path: String,
      target: NavigationTarget? = null
    ): NavigateToCartRequest {
      return NavigateToCartRequest(path, target)
    }
  }
}

/**
 * Fieldless, so this reply carries no data.
 */
object NavigateToCartResponse

/**
 * Same wire form and entry points as NavigateToCartRequest, under its own name.
 */
data class NavigateToCheckoutRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(path: String = this.path, target: NavigationTarget? = this.target): NavigateToCheckoutRequest =
      copy(path = path, target = target)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToCheckoutRequest {
      return NavigateToCheckoutRequest(path, target)
    }

    operator fun invoke(
      path: String,
      target: NavigationTarget? = null
    ): NavigateToCheckoutRequest {
      return NavigateToCheckoutRequest(path, target)
    }
  }
}

object NavigateToCheckoutResponse

/**
 * Here target moves to key "C" because documentId takes "B", giving {"A": path, "B": documentId,
 * "C": target}. The Kotlin order differs from the key order, so positional calls follow the
 * constructor, not the keys.
 */
data class NavigateToDesignViewerRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("C")
  val target: NavigationTarget?,
  @get:JsonProperty("B")
  val documentId: String?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target,
    documentId: String? = this.documentId
  ): NavigateToDesignViewerRequest =
      copy(path = path, target = target, documentId = documentId)

  /**
   * Each fromJson parameter is tagged with its key, so Jackson matches JSON fields by key, not by
   * their order in the JSON.
   */
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("C") target: NavigationTarget?,
      @JsonProperty("B") documentId: String?
    ): NavigateToDesignViewerRequest {
      return NavigateToDesignViewerRequest(path, target, documentId)
    }

    // Both optional fields default to null, so callers name documentId to pass it without a
    // target.
    operator fun invoke(
      path: String,
      target: NavigationTarget? = null,
      documentId: String? = null
    ): NavigateToDesignViewerRequest {
      return NavigateToDesignViewerRequest(path, target, documentId)
    }
  }
}

object NavigateToDesignViewerResponse

/**
 * Keys run A path, B documentId, C remixOriginalDocumentId, D target, while the constructor order
 * is path, target, documentId, remixOriginalDocumentId. Edit both lists together when adding a
 * field.
 */
data class NavigateToEditorRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("D")
  val target: NavigationTarget?,
  @get:JsonProperty("B")
  val documentId: String?,
  @get:JsonProperty("C")
  val remixOriginalDocumentId: String?
) {
  /**
   * copy is called with named arguments, so each value lands in the right field even though
   * constructor order and key order differ.
   */
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target,
    documentId: String? = this.documentId,
    remixOriginalDocumentId: String? = this.remixOriginalDocumentId
  ): NavigateToEditorRequest =
      copy(
        path = path, target = target, documentId = documentId,
        remixOriginalDocumentId = remixOriginalDocumentId
      )

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("D") target: NavigationTarget?,
      @JsonProperty("B") documentId: String?,
      @JsonProperty("C") remixOriginalDocumentId: String?
    ): NavigateToEditorRequest {
      return NavigateToEditorRequest(path, target, documentId, remixOriginalDocumentId)
    }

    operator fun invoke(
      path: String,
      target: NavigationTarget? = null,
      documentId: String? = null,
      remixOriginalDocumentId: String? = null
    ): NavigateToEditorRequest {
      return NavigateToEditorRequest(path, target, documentId, remixOriginalDocumentId)
    }
  }
}

/**
 * copySafe passes copy's arguments by position, which holds only while path and target stay in
 * this declaration order.
 */
data class NavigateToLoggedOutHelpRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToLoggedOutHelpRequest = copy(path, target)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToLoggedOutHelpRequest = NavigateToLoggedOutHelpRequest(path, target)

    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToLoggedOutHelpRequest = NavigateToLoggedOutHelpRequest(path, target)
  }
}

object NavigateToLoggedOutHelpResponse

/**
 * Same shape as the logged-out help request above, positional copy included.
 */
data class NavigateToLoggedOutLoginRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToLoggedOutLoginRequest = copy(path, target)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToLoggedOutLoginRequest = NavigateToLoggedOutLoginRequest(
        path,
        target
    )

    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToLoggedOutLoginRequest = NavigateToLoggedOutLoginRequest(
        path,
        target
    )
  }
}

object NavigateToLoggedOutLoginResponse

/**
 * folderId is required and takes "B", which pushes target to "C".
 */
data class NavigateToSequenceViewerRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("C") val target: BaseNavigationProto.NavigationTarget?,
  @get:JsonProperty("B") val folderId: String
) {
  /**
   * The positional copy here must track the constructor order path, target, folderId.
   */
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target,
    folderId: String = this.folderId
  ): NavigateToSequenceViewerRequest = copy(path, target, folderId)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("C") target: BaseNavigationProto.NavigationTarget?,
      @JsonProperty("B") folderId: String
    ): NavigateToSequenceViewerRequest = NavigateToSequenceViewerRequest(
        path,
        target,
        folderId
    )

    // target has a default but comes before the required folderId. A call that leaves out target
    // must therefore name folderId, e.g. NavigateToSequenceViewerRequest(path = p, folderId = f).
    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null,
      folderId: String
    ): NavigateToSequenceViewerRequest = NavigateToSequenceViewerRequest(
        path,
        target,
        folderId
    )
  }
}

object NavigateToSequenceViewerResponse

/**
 * Same two-field wire form and positional copy as the logged-out requests.
 */
data class NavigateToSettingsRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToSettingsRequest = copy(path, target)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToSettingsRequest = NavigateToSettingsRequest(
        path,
        target
    )

    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToSettingsRequest = NavigateToSettingsRequest(
        path,
        target
    )
  }
}

object NavigateToSettingsResponse

@ConsistentCopyVisibility
data class NavigateToHomeRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target
  ): NavigateToHomeRequest = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToHomeRequest(path=$path, target=$target)"

  /**
   * fromJson passes named arguments, and a null "B" and an absent "B" both give a null target.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToHomeRequest = NavigateToHomeRequest(
        path = path, target = target)

    operator fun invoke(path: String, target: NavigationTarget? = null):
        NavigateToHomeRequest =
        NavigateToHomeRequest(path = path, target = target)
  }
}

/**
 * Same form and copy privacy as NavigateToHomeRequest.
 */
@ConsistentCopyVisibility
data class NavigateToInvoiceRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target
  ): NavigateToInvoiceRequest = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToInvoiceRequest(path=$path, target=$target)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToInvoiceRequest = NavigateToInvoiceRequest(
        path = path, target = target)

    operator fun invoke(path: String, target: NavigationTarget? = null):
        NavigateToInvoiceRequest =
        NavigateToInvoiceRequest(path = path, target = target)
  }
}

/**
 * Same two-field form as NavigateToHomeRequest, differing only in name.
 */
@ConsistentCopyVisibility
data class NavigateToLoggedInHelpRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target
  ): NavigateToLoggedInHelpRequest = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToLoggedInHelpRequest(path=$path, target=$target)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToLoggedInHelpRequest =
        NavigateToLoggedInHelpRequest(
        path = path,
        target = target)

    operator fun invoke(path: String, target: NavigationTarget? = null):
        NavigateToLoggedInHelpRequest =
        NavigateToLoggedInHelpRequest(path = path, target = target)
  }
}

/**
 * Likewise for the logged-in login request, with "A" path and "B" optional target.
 */
@ConsistentCopyVisibility
data class NavigateToLoggedInLoginRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target
  ): NavigateToLoggedInLoginRequest = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToLoggedInLoginRequest(path=$path, target=$target)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToLoggedInLoginRequest =
        NavigateToLoggedInLoginRequest(
        path = path,
        target = target)

    operator fun invoke(path: String, target: NavigationTarget? = null):
        NavigateToLoggedInLoginRequest =
        NavigateToLoggedInLoginRequest(path = path, target = target)
  }
}

/**
 * Carries one flag under "A". fromJson takes it from the JSON, while invoke defaults it to false,
 * so NavigateToEditorResponse() reports a navigation that went through.
 */
@ConsistentCopyVisibility
data class NavigateToEditorResponse private constructor(
  @get:JsonProperty("A")
  val navigationWasBlocked: Boolean
) {
  fun copySafe(
    navigationWasBlocked: Boolean = this.navigationWasBlocked
  ): NavigateToEditorResponse = copy(
      navigationWasBlocked = navigationWasBlocked)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String =
      "NavigateToEditorResponse(navigationWasBlocked=$navigationWasBlocked)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") navigationWasBlocked: Boolean):
        NavigateToEditorResponse = NavigateToEditorResponse(
      navigationWasBlocked = navigationWasBlocked)

    operator fun invoke(
      navigationWasBlocked: Boolean = false
    ): NavigateToEditorResponse = NavigateToEditorResponse(
      navigationWasBlocked = navigationWasBlocked)
  }
}

/**
 * The remaining responses, like NavigateToCartResponse, carry no fields.
 */
object NavigateToHomeResponse

object NavigateToInvoiceResponse

object NavigateToLoggedInHelpResponse

object NavigateToLoggedInLoginResponse

/**
 * Written in the other navigation requests' wire form ("A" path, "B" optional target): the message is in no file, and
 * the BaseNavigation client decodes the web app's navigateToWebsiteDomainSearch argument into it.
 */
data class NavigateToWebsiteDomainSearchRequest @JsonCreator constructor(
  @get:JsonProperty("A") @param:JsonProperty("A") val path: String,
  @get:JsonProperty("B") @param:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
)

/**
 * Fieldless, as the other navigation responses.
 */
object NavigateToWebsiteDomainSearchResponse
}
