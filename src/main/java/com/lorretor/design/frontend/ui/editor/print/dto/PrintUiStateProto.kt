/*
 * Holds the print panel's UI state as an immutable value that Jackson reads and writes under the
 * single-letter keys A to H. The primary constructor is private, so instances come from the
 * companion: invoke takes Kotlin defaults for code, and fromJson is the creator Jackson binds each
 * key to. Changes go through copySafe, which returns a new instance. Equality, hashing and text
 * form are written out by hand over the same eight fields, in the same order as the constructor.
 */
package com.lorretor.design.frontend.ui.editor.print.dto

import com.lorretor.printproduct.dto.PrintProductProto.PrintProductConfiguration
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace, so callers refer to the state type as
 * PrintUiStateProto.PrintUiState.
 */
class PrintUiStateProto {
    /**
     * The getter annotations fix the serialized keys, so renaming a Kotlin property does not
     * change the JSON. The keys are not alphabetical by position: F and G sit between A and C.
     * Only autoOpenPrintPanel is non-nullable. Each other field uses null for "not set".
     */
    data class PrintUiState private constructor(
        /* JSON property name: A */
        @get:JsonProperty("A")
        val config: PrintProductConfiguration?,
        /* JSON property name: F */
        @get:JsonProperty("F")
        val disableAutoOpenPrintPanel: Boolean?,
        /* JSON property name: B */
        @get:JsonProperty("B")
        val autoOpenPrintPanel: Boolean,
        /* JSON property name: C */
        @get:JsonProperty("C")
        val autoOpenPrintPanelOnMobile: Boolean?,
        /* JSON property name: G */
        @get:JsonProperty("G")
        val autoOpenPrintPanelSkipOnboardingCheck: Boolean?,
        /* JSON property name: D */
        @get:JsonProperty("D")
        val autoOpenStepName: String?,
        /* JSON property name: E */
        @get:JsonProperty("E")
        val resizedOriginalDesignId: String?,
        /* JSON property name: H */
        @get:JsonProperty("H")
        val merchantId: String?,
    ) {
        /**
         * Each parameter defaults to the current value, so callers name only what changes:
         * copySafe(merchantId = "m") keeps the other seven fields and replaces merchantId.
         */
        fun copySafe(
            config: PrintProductConfiguration? = this.config,
            disableAutoOpenPrintPanel: Boolean? = this.disableAutoOpenPrintPanel,
            autoOpenPrintPanel: Boolean = this.autoOpenPrintPanel,
            autoOpenPrintPanelOnMobile: Boolean? = this.autoOpenPrintPanelOnMobile,
            autoOpenPrintPanelSkipOnboardingCheck: Boolean? = this.autoOpenPrintPanelSkipOnboardingCheck,
            autoOpenStepName: String? = this.autoOpenStepName,
            resizedOriginalDesignId: String? = this.resizedOriginalDesignId,
            merchantId: String? = this.merchantId,
        ): PrintUiState {
            // Builds the result with the data class's generated copy, so the new instance has all
            // eight fields and the receiver is left unchanged.
            return copy(
                config = config,
                disableAutoOpenPrintPanel = disableAutoOpenPrintPanel,
                autoOpenPrintPanel = autoOpenPrintPanel,
                autoOpenPrintPanelOnMobile = autoOpenPrintPanelOnMobile,
                autoOpenPrintPanelSkipOnboardingCheck = autoOpenPrintPanelSkipOnboardingCheck,
                autoOpenStepName = autoOpenStepName,
                resizedOriginalDesignId = resizedOriginalDesignId,
                merchantId = merchantId
            )
        }

        /**
         * Compares the same eight fields that hashCode hashes, so two states that are equal also
         * have the same hash. config is compared with its own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A value of any other type is never equal, even if it has the same field values.
            if (other !is PrintUiState) return false
            return config == other.config &&
                disableAutoOpenPrintPanel == other.disableAutoOpenPrintPanel &&
                autoOpenPrintPanel == other.autoOpenPrintPanel &&
                autoOpenPrintPanelOnMobile == other.autoOpenPrintPanelOnMobile &&
                autoOpenPrintPanelSkipOnboardingCheck == other.autoOpenPrintPanelSkipOnboardingCheck &&
                autoOpenStepName == other.autoOpenStepName &&
                resizedOriginalDesignId == other.resizedOriginalDesignId &&
                merchantId == other.merchantId
        }

        override fun hashCode(): Int {
            // A null field contributes 0, and each later step multiplies the running value by 31
            // before adding the next field's hash. Int arithmetic wraps on overflow rather than
            // failing.
            var result = config?.hashCode() ?: 0
            result = 31 * result + (disableAutoOpenPrintPanel?.hashCode() ?: 0)
            // On the JVM a Boolean hashes to 1231 for true and 1237 for false. With config and
            // disableAutoOpenPrintPanel null and this field false, the result after this step is
            // 31*0 + 1237 = 1237.
            result = 31 * result + autoOpenPrintPanel.hashCode()
            result = 31 * result + (autoOpenPrintPanelOnMobile?.hashCode() ?: 0)
            result = 31 * result + (autoOpenPrintPanelSkipOnboardingCheck?.hashCode() ?: 0)
            result = 31 * result + (autoOpenStepName?.hashCode() ?: 0)
            result = 31 * result + (resizedOriginalDesignId?.hashCode() ?: 0)
            result = 31 * result + (merchantId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints every field by its Kotlin name, not its JSON key, and shows null fields as
            // "null".
            return "PrintUiState(" +
                "config=$config, " +
                "disableAutoOpenPrintPanel=$disableAutoOpenPrintPanel, " +
                "autoOpenPrintPanel=$autoOpenPrintPanel, " +
                "autoOpenPrintPanelOnMobile=$autoOpenPrintPanelOnMobile, " +
                "autoOpenPrintPanelSkipOnboardingCheck=$autoOpenPrintPanelSkipOnboardingCheck, " +
                "autoOpenStepName=$autoOpenStepName, " +
                "resizedOriginalDesignId=$resizedOriginalDesignId, " +
                "merchantId=$merchantId" +
                ")"
        }

        companion object {
            /**
             * Lets callers write PrintUiState(...) even though the constructor is private. Every
             * parameter has a default, so PrintUiState() gives a state with no config,
             * autoOpenPrintPanel false and all other fields null.
             */
            operator fun invoke(
                config: PrintProductConfiguration? = null,
                disableAutoOpenPrintPanel: Boolean? = null,
                autoOpenPrintPanel: Boolean = false,
                autoOpenPrintPanelOnMobile: Boolean? = null,
                autoOpenPrintPanelSkipOnboardingCheck: Boolean? = null,
                autoOpenStepName: String? = null,
                resizedOriginalDesignId: String? = null,
                merchantId: String? = null,
            ): PrintUiState {
                return PrintUiState(
                    config = config,
                    disableAutoOpenPrintPanel = disableAutoOpenPrintPanel,
                    autoOpenPrintPanel = autoOpenPrintPanel,
                    autoOpenPrintPanelOnMobile = autoOpenPrintPanelOnMobile,
                    autoOpenPrintPanelSkipOnboardingCheck = autoOpenPrintPanelSkipOnboardingCheck,
                    autoOpenStepName = autoOpenStepName,
                    resizedOriginalDesignId = resizedOriginalDesignId,
                    merchantId = merchantId
                )
            }

            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                config: PrintProductConfiguration?,
                @JsonProperty("F")
                disableAutoOpenPrintPanel: Boolean?,
                @JsonProperty("B")
                autoOpenPrintPanel: Boolean,
                @JsonProperty("C")
                autoOpenPrintPanelOnMobile: Boolean?,
                @JsonProperty("G")
                autoOpenPrintPanelSkipOnboardingCheck: Boolean?,
                @JsonProperty("D")
                autoOpenStepName: String?,
                @JsonProperty("E")
                resizedOriginalDesignId: String?,
                @JsonProperty("H")
                merchantId: String?,
            ): PrintUiState {
                return PrintUiState(
                    config = config,
                    disableAutoOpenPrintPanel = disableAutoOpenPrintPanel,
                    autoOpenPrintPanel = autoOpenPrintPanel,
                    autoOpenPrintPanelOnMobile = autoOpenPrintPanelOnMobile,
                    autoOpenPrintPanelSkipOnboardingCheck = autoOpenPrintPanelSkipOnboardingCheck,
                    autoOpenStepName = autoOpenStepName,
                    resizedOriginalDesignId = resizedOriginalDesignId,
                    merchantId = merchantId
                )
            }
        }
    }
}
