package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds nested types only and carries no state of its own.
 */
class PrintProductProto {
    class ParameterValue {
        /**
         * Type hints for a ParameterValue.
         */
        enum class Type {
            /**
             * The root document size selection for the product.
             */
            DOCUMENT,

            /**
             * Represents a page size selection for the product.
             */
            PRODUCT_SIZE,

            /**
             * Represents a set of pages in how they are composed and ordered.
             */
            PAGE_SELECT,

            /**
             * Represents a generic single select option.
             */
            SINGLE_SELECT,

            /**
             * Represents a quantity selection.
             */
            QUANTITY,

            /**
             * Indicates that a product option exists as an add-on to the product.
             */
            ADD_ON,

            /**
             * Represents a selection made for an element.
             */
            ELEMENT_SINGLE_SELECT
        }
    }

    /**
     * Encapsulates the configuration options for a print product.
     */
    @ConsistentCopyVisibility
    data class PrintProductConfiguration private constructor(
        /**
         * Specifies the product that was selected.
         */
        @get:JsonProperty("A")
        val product: String,

        /**
         * Specifies the selected parameter values.
         */
        @get:JsonProperty("B")
        val parameterValues: Map<String, Any>,

        /**
         * Specifies key value pairs used for configuration.
         */
        @get:JsonProperty("C")
        val configValues: Map<String, String>,

        @get:JsonProperty("D")
        val variantHash: String?
    ) {
        /**
         * The JSON keys are the single letters "A" to "D", and they must stay the same as the
         * getter names so that a value read in and written back out keeps its keys.
         */
        companion object {
            // Missing maps in the JSON fall back to empty maps.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                product: String,

                @JsonProperty("B")
                parameterValues: Map<String, Any>?,

                @JsonProperty("C")
                configValues: Map<String, String>?,

                @JsonProperty("D")
                variantHash: String?
            ): PrintProductConfiguration = PrintProductConfiguration(
                product = product,
                parameterValues = parameterValues ?: emptyMap(),
                configValues = configValues ?: emptyMap(),
                variantHash = variantHash
            )

            /**
             * Lets callers construct it as PrintProductConfiguration(product) from Kotlin, with
             * empty maps and a null variantHash filling in what they leave out. The companion
             * invoke is the public route, since the constructor is private.
             */
            operator fun invoke(
                product: String,
                parameterValues: Map<String, Any> = emptyMap(),
                configValues: Map<String, String> = emptyMap(),
                variantHash: String? = null
            ): PrintProductConfiguration = PrintProductConfiguration(
                product = product,
                parameterValues = parameterValues,
                configValues = configValues,
                variantHash = variantHash
            )
        }

        /**
         * Rebuilds the value through the private constructor, which the consistent-copy visibility
         * rule keeps out of reach of callers through the generated copy. Any argument left out
         * keeps its current value.
         */
        fun copySafe(
            product: String = this.product,
            parameterValues: Map<String, Any> = this.parameterValues,
            configValues: Map<String, String> = this.configValues,
            variantHash: String? = this.variantHash
        ): PrintProductConfiguration = copy(product, parameterValues, configValues,
            variantHash)

    }
}
