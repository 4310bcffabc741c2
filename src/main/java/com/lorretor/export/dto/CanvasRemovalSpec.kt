package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype name is read from and written to the "A?" property, so "A", "B" and "C" must stay
 * stable for stored or sent JSON to deserialize.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(
        value = CanvasRemovalSpec.AllPagesCanvasRemoval::class,
        name = "A"
    ),
    JsonSubTypes.Type(
        value = CanvasRemovalSpec.IndividualPagesCanvasRemoval::class,
        name = "B"
    ),
    JsonSubTypes.Type(
        value = CanvasRemovalSpec.ContextualCanvasRemoval::class,
        name = "C"
    )
)
/**
 * Canvas removal settings of an export.
 */
sealed class CanvasRemovalSpec(@JsonIgnore public val removalType: RemovalType) {
    /**
     * Which pages the canvas is removed from.
     */
    public enum class RemovalType {
        /**
         * The removal type is ignored in JSON; the subtype name alone tells which variant was
         * sent.
         */
        REMOVE_ALL,
        REMOVE_PAGES,
        REMOVE_CONTEXTUAL
    }

    /**
     * Removes the canvas from all pages.
     */
    public object AllPagesCanvasRemoval : CanvasRemovalSpec(RemovalType.REMOVE_ALL)

    /**
     * Removes the canvas from the given pages.
     */
    public data class IndividualPagesCanvasRemoval
    /**
     * @param pageNumbers The pages to remove the canvas from.
     */
    private constructor(
        @get:JsonProperty("A")
        public val pageNumbers: List<Int>
    ) : CanvasRemovalSpec(RemovalType.REMOVE_PAGES) {
        // Copies with the given page list, keeping the current list when none is passed.
        @Suppress("NAME_SHADOWING")
        public fun copySafe(pageNumbers: List<Int> = this.pageNumbers): IndividualPagesCanvasRemoval
                = copy(
            pageNumbers = pageNumbers)

        public companion object {
            // A missing or null "A" becomes an empty list, so pageNumbers is never null after
            // parsing.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A")
                pageNumbers: List<Int>?
            ): IndividualPagesCanvasRemoval = IndividualPagesCanvasRemoval(
                pageNumbers = pageNumbers ?: listOf())

            // Defaults to an empty list, matching how fromJson treats a missing or null "A" value.
            public operator fun invoke(pageNumbers: List<Int> = listOf()): IndividualPagesCanvasRemoval
                    = IndividualPagesCanvasRemoval(
                pageNumbers = pageNumbers)
        }
    }

    /**
     * Removes the canvas depending on the context.
     */
    public object ContextualCanvasRemoval : CanvasRemovalSpec(RemovalType.REMOVE_CONTEXTUAL)
}
