/*
 * Immutable JSON-mapped pair of a flag and a string id, nested in a wrapper class. The companion's
 * invoke serves code and fromJson serves Jackson, and both reach the private constructor. copySafe
 * returns changed copies. The getter keys "A" and "B" must match the fromJson parameters.
 */
package com.lorretor.design.frontend.ui.editor.publish.snapshots.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SnapshotsUiStateProto {

    data class SnapshotsUiState private constructor(
        @get:JsonProperty("A") val openSnapshotsPublish: Boolean,
        @get:JsonProperty("B") val magicChallengeId: String
    ) {

        /**
         * Arguments are passed to copy by position, so their order must follow the constructor's.
         */
        fun copySafe(
            openSnapshotsPublish: Boolean = this.openSnapshotsPublish,
            magicChallengeId: String = this.magicChallengeId
        ): SnapshotsUiState {
            return copy(openSnapshotsPublish, magicChallengeId)
        }

        companion object {
            operator fun invoke(
                openSnapshotsPublish: Boolean,
                magicChallengeId: String
            ): SnapshotsUiState {
                return SnapshotsUiState(openSnapshotsPublish, magicChallengeId)
            }

            /**
             * Both parameters are non-null, so a null "B" fails Kotlin's parameter check instead
             * of producing a state.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") openSnapshotsPublish: Boolean,
                @JsonProperty("B") magicChallengeId: String
            ): SnapshotsUiState {
                return SnapshotsUiState(
                    openSnapshotsPublish =
                    openSnapshotsPublish,
                    magicChallengeId = magicChallengeId
                )
            }
        }
    }
}
