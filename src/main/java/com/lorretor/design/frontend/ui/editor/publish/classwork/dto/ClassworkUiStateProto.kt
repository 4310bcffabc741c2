/*
 * Jackson-serialised UI state for the classwork publish flow: an optional back route (one of four
 * sealed subtypes) and an optional option to open automatically. Every data class hides its
 * constructor and copy, so instances come only from the companion `invoke` (code, with defaults),
 * `fromJson` (Jackson) or `copySafe`. Each enum is written as a one-letter string through a
 * matching `@JsonValue` getter and `@JsonCreator` parser. Back-route subtypes are told apart by a
 * type-id property, and each subtype fixes its own `Route` constant, which never reaches JSON.
 */
package com.lorretor.design.frontend.ui.editor.publish.classwork.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class ClassworkUiStateProto {

  /**
   * The type id goes in a property literally named "A?", so it never clashes with a subtype's own
   * "A" field; a default requested-assignments route serialises as {"A?":"A","A":"A"}. Renaming a
   * subtype letter here makes existing stored JSON fail to resolve a subtype.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
  @JsonSubTypes(
    JsonSubTypes.Type(
      value = BackRoute.ClassworkRequestedAssignmentsRoute::class,
      name = "A"
    ),
    JsonSubTypes.Type(
      value = BackRoute.ClassworkReviewedAssignmentsRoute::class,
      name = "B"
    ),
    JsonSubTypes.Type(
      value = BackRoute.ClassworkAssignmentRoute::class,
      name = "C"
    ),
    JsonSubTypes.Type(
      value = BackRoute.ClassworkLessonAssignmentActivityRoute::class,
      name = "D"
    )
  )
  /**
   * `route` is set by each subclass's superclass call, not read from JSON, so after
   * deserialisation it follows the subtype picked by the type id. `name` is separate data and
   * `copySafe` can change it, so `name` and `route` are not tied together.
   */
  sealed class BackRoute(@JsonIgnore val route: Route) {

    @ConsistentCopyVisibility
    data class ClassworkAssignmentRoute private constructor(
      @get:JsonProperty("A")
      val name: ClassworkBackRouteName,
      @get:JsonProperty("B")
      val params: ClassworkAssignmentRouteParams
    ) : BackRoute(route = Route.ASSIGNMENT_ROUTE) {

      /**
       * Forwards to the private `copy`; any argument left out keeps the current value.
       */
      fun copySafe(
        name: ClassworkBackRouteName = this.name,
        params: ClassworkAssignmentRouteParams = this.params
      ): ClassworkAssignmentRoute = copy(name = name, params = params)

      companion object {
        // Jackson's entry point; the "A"/"B" names match the getter annotations, so a serialised
        // instance reads back equal.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") name: ClassworkBackRouteName,
          @JsonProperty("B") params: ClassworkAssignmentRouteParams
        ): ClassworkAssignmentRoute = ClassworkAssignmentRoute(name = name, params = params)

        // Lets callers write `ClassworkAssignmentRoute(params = p)` despite the private
        // constructor; `name` then defaults to the matching back-route name.
        operator fun invoke(
          name: ClassworkBackRouteName = ClassworkBackRouteName.CLASSWORK_ASSIGNMENT,
          params: ClassworkAssignmentRouteParams
        ): ClassworkAssignmentRoute = ClassworkAssignmentRoute(name = name, params = params)
      }
    }

    /**
     * Same pattern as the assignment route, but its params also carry an activity id.
     */
    @ConsistentCopyVisibility
    data class ClassworkLessonAssignmentActivityRoute private constructor(
      @get:JsonProperty("A")
      val name: ClassworkBackRouteName,
      @get:JsonProperty("B")
      val params: ClassworkLessonAssignmentActivityRouteParams
    ) : BackRoute(route = Route.LESSON_ASSIGNMENT_ACTIVITY_ROUTE) {

      fun copySafe(
        name: ClassworkBackRouteName = this.name,
        params: ClassworkLessonAssignmentActivityRouteParams = this.params
      ): ClassworkLessonAssignmentActivityRoute = copy(name = name, params = params)

      companion object {
        // Both JSON fields are non-null Kotlin parameters, so the params object must be present
        // for the route to be built.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") name: ClassworkBackRouteName,
          @JsonProperty("B") params: ClassworkLessonAssignmentActivityRouteParams
        ): ClassworkLessonAssignmentActivityRoute =
          ClassworkLessonAssignmentActivityRoute(name = name, params = params)

        operator fun invoke(
          name: ClassworkBackRouteName = ClassworkBackRouteName.CLASSWORK_LESSON_ASSIGNMENT_ACTIVITY,
          params: ClassworkLessonAssignmentActivityRouteParams
        ): ClassworkLessonAssignmentActivityRoute =
          ClassworkLessonAssignmentActivityRoute(name = name, params = params)
      }
    }

    /**
     * Carries no params, so in JSON it holds only the name under "A" next to the "A?" type id.
     */
    @ConsistentCopyVisibility
    data class ClassworkRequestedAssignmentsRoute private constructor(
      @get:JsonProperty("A")
      val name: ClassworkBackRouteName
    ) : BackRoute(route = Route.REQUESTED_ASSIGNMENTS_ROUTE) {

      fun copySafe(
        name: ClassworkBackRouteName = this.name
      ): ClassworkRequestedAssignmentsRoute = copy(name = name)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") name: ClassworkBackRouteName
        ): ClassworkRequestedAssignmentsRoute = ClassworkRequestedAssignmentsRoute(name = name)

        // Called with no arguments, this yields the requested-assignments name.
        operator fun invoke(
          name: ClassworkBackRouteName = ClassworkBackRouteName.CLASSWORK_REQUESTED_ASSIGNMENTS
        ): ClassworkRequestedAssignmentsRoute = ClassworkRequestedAssignmentsRoute(name = name)
      }
    }

    /**
     * Mirrors the requested-assignments route, bound instead to `REVIEWED_ASSIGNMENTS_ROUTE`.
     */
    @ConsistentCopyVisibility
    data class ClassworkReviewedAssignmentsRoute private constructor(
      @get:JsonProperty("A")
      val name: ClassworkBackRouteName
    ) : BackRoute(route = Route.REVIEWED_ASSIGNMENTS_ROUTE) {

      fun copySafe(
        name: ClassworkBackRouteName = this.name
      ): ClassworkReviewedAssignmentsRoute = copy(name = name)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") name: ClassworkBackRouteName
        ): ClassworkReviewedAssignmentsRoute = ClassworkReviewedAssignmentsRoute(name = name)

        operator fun invoke(
          name: ClassworkBackRouteName = ClassworkBackRouteName.CLASSWORK_REVIEWED_ASSIGNMENTS
        ): ClassworkReviewedAssignmentsRoute = ClassworkReviewedAssignmentsRoute(name = name)
      }
    }

    enum class Route {
      REQUESTED_ASSIGNMENTS_ROUTE,
      REVIEWED_ASSIGNMENTS_ROUTE,
      ASSIGNMENT_ROUTE,
      LESSON_ASSIGNMENT_ACTIVITY_ROUTE;
    }
  }

  /**
   * `assignmentId` is stored as given; an empty string is accepted as-is.
   */
  @ConsistentCopyVisibility
  data class ClassworkAssignmentRouteParams private constructor(
    @get:JsonProperty("A")
    val assignmentId: String
  ) {

    fun copySafe(
      assignmentId: String = this.assignmentId
    ): ClassworkAssignmentRouteParams = copy(assignmentId = assignmentId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") assignmentId: String
      ): ClassworkAssignmentRouteParams = ClassworkAssignmentRouteParams(assignmentId = assignmentId)

      operator fun invoke(
        assignmentId: String
      ): ClassworkAssignmentRouteParams = ClassworkAssignmentRouteParams(assignmentId = assignmentId)
    }
  }

  /**
   * Two ids, written under "A" and "B"; `copySafe` can replace either one alone.
   */
  @ConsistentCopyVisibility
  data class ClassworkLessonAssignmentActivityRouteParams private constructor(
    @get:JsonProperty("A")
    val assignmentId: String,
    @get:JsonProperty("B")
    val activityId: String
  ) {

    fun copySafe(
      assignmentId: String = this.assignmentId,
      activityId: String = this.activityId
    ): ClassworkLessonAssignmentActivityRouteParams =
      copy(assignmentId = assignmentId, activityId = activityId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") assignmentId: String,
        @JsonProperty("B") activityId: String
      ): ClassworkLessonAssignmentActivityRouteParams =
        ClassworkLessonAssignmentActivityRouteParams(assignmentId = assignmentId, activityId = activityId)

      operator fun invoke(
        assignmentId: String,
        activityId: String
      ): ClassworkLessonAssignmentActivityRouteParams =
        ClassworkLessonAssignmentActivityRouteParams(assignmentId = assignmentId, activityId = activityId)
    }
  }

  /**
   * Serialised through `value`, and parsed back through `fromValue`; "C" maps to `LMS`, and any
   * other unknown string throws.
   */
  enum class ClassworkAutoOpenPublishOptionId {
    CLASSWORK,
    CREATE_ASSIGNMENT,
    LMS;

    /**
     * This `when` has no `else`, so the compiler forces a branch for each new constant; the parser
     * below has an `else` and would only fail at runtime if its branch were missed.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        CLASSWORK -> "A"
        CREATE_ASSIGNMENT -> "B"
        LMS -> "C"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ClassworkAutoOpenPublishOptionId = when (value) {
        "A" -> CLASSWORK
        "B" -> CREATE_ASSIGNMENT
        "C" -> LMS
        else -> throw IllegalArgumentException(
          "unknown ClassworkAutoOpenPublishOptionId value: " + value
        )
      }
    }
  }

  /**
   * Same one-letter scheme as the option id, in declaration order: "A" requested, "B" reviewed,
   * "C" assignment, "D" lesson activity.
   */
  enum class ClassworkBackRouteName {
    CLASSWORK_REQUESTED_ASSIGNMENTS,
    CLASSWORK_REVIEWED_ASSIGNMENTS,
    CLASSWORK_ASSIGNMENT,
    CLASSWORK_LESSON_ASSIGNMENT_ACTIVITY;

    @get:JsonValue
    val value: String
      get() = when (this) {
        CLASSWORK_REQUESTED_ASSIGNMENTS -> "A"
        CLASSWORK_REVIEWED_ASSIGNMENTS -> "B"
        CLASSWORK_ASSIGNMENT -> "C"
        CLASSWORK_LESSON_ASSIGNMENT_ACTIVITY -> "D"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ClassworkBackRouteName = when (value) {
        "A" -> CLASSWORK_REQUESTED_ASSIGNMENTS
        "B" -> CLASSWORK_REVIEWED_ASSIGNMENTS
        "C" -> CLASSWORK_ASSIGNMENT
        "D" -> CLASSWORK_LESSON_ASSIGNMENT_ACTIVITY
        else -> throw IllegalArgumentException("unknown ClassworkBackRouteName value: " + value)
      }
    }
  }

  /**
   * Written under keys "A" and "C". Either field may be null, meaning no back route or nothing to
   * auto-open.
   */
  @ConsistentCopyVisibility
  data class ClassworkUiState private constructor(
    @get:JsonProperty("A")
    val backRoute: BackRoute?,
    @get:JsonProperty("C")
    val autoOpenPublishOptionId: ClassworkAutoOpenPublishOptionId?
  ) {

    fun copySafe(
      backRoute: BackRoute? = this.backRoute,
      autoOpenPublishOptionId: ClassworkAutoOpenPublishOptionId? = this.autoOpenPublishOptionId
    ): ClassworkUiState = copy(backRoute = backRoute, autoOpenPublishOptionId = autoOpenPublishOptionId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") backRoute: BackRoute?,
        @JsonProperty("C") autoOpenPublishOptionId: ClassworkAutoOpenPublishOptionId?
      ): ClassworkUiState =
        ClassworkUiState(backRoute = backRoute, autoOpenPublishOptionId = autoOpenPublishOptionId)

      // `ClassworkUiState()` gives the empty state, with both fields null.
      operator fun invoke(
        backRoute: BackRoute? = null,
        autoOpenPublishOptionId: ClassworkAutoOpenPublishOptionId? = null
      ): ClassworkUiState =
        ClassworkUiState(backRoute = backRoute, autoOpenPublishOptionId = autoOpenPublishOptionId)
    }
  }
}
