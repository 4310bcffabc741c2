package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only recoveryEmail is required; the two timestamps may be null, both in JSON and through invoke.
 */
@ConsistentCopyVisibility
data class RecoveryEmailDetails private constructor(@get:JsonProperty("A") val recoveryEmail: String, @get:JsonProperty("B") val lastUsedAt: Long?, @get:JsonProperty("C") val recoveryPermittedAfter: Long?) {

    /**
     * This is the public path for changed copies, because the generated copy stays private with
     * the constructor.
     */
    fun copySafe(
        recoveryEmail: String = this.recoveryEmail,
        lastUsedAt: Long? = this.lastUsedAt,
        recoveryPermittedAfter: Long? = this.recoveryPermittedAfter
    ): RecoveryEmailDetails = copy(recoveryEmail, lastUsedAt, recoveryPermittedAfter)

    // The recovery email is left out of the string form on purpose.
    override fun toString(): String {
        return "${javaClass.simpleName}{" +
                "lastUsedAt=$lastUsedAt, " +
                "recoveryPermittedAfter=$recoveryPermittedAfter" +
                "}"
    }

    companion object {

        /**
         * Jackson uses this factory with keys "A" to "C"; a missing "B" or "C" becomes null.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") recoveryEmail: String, @JsonProperty("B") lastUsedAt: Long?, @JsonProperty("C") recoveryPermittedAfter: Long?): RecoveryEmailDetails =
            RecoveryEmailDetails(recoveryEmail, lastUsedAt, recoveryPermittedAfter)

        /**
         * The timestamps default to null, so RecoveryEmailDetails(email) builds an entry with no
         * last-use time and no permitted-after time.
         */
        operator fun invoke(recoveryEmail: String, lastUsedAt: Long? = null, recoveryPermittedAfter: Long? = null): RecoveryEmailDetails =
            RecoveryEmailDetails(recoveryEmail, lastUsedAt, recoveryPermittedAfter)
    }
}
