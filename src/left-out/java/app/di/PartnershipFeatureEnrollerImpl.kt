/*
 * Enrols the user in a partnership feature when a partnership key is detected, then asks the
 * session service to switch brand only when the enrolment call returns a success response. A prior
 * enrolment lookup ends the flow early unless force is set. Every remote call is wrapped in
 * runCatching, so failures end the flow quietly instead of propagating to the caller.
 */
package app.di

import app.feature2.FeatureEnrolmentApi
import app.preferences.UserContext
import com.lorretor.feature.dto.FeatureProto
import featureflags.FlagUpdater
import partnership.PartnershipDetector
import profile.SessionChangeCookieApi

internal class PartnershipFeatureEnrollerImpl(
    private val featureEnrolmentClient: FeatureEnrolmentApi,
    private val partnershipDetector: PartnershipDetector,
    private val sessionChangeService: SessionChangeCookieApi,
) : FlagUpdater {

    override suspend fun enrolPartnershipIfRequired(userContext: UserContext, force: Boolean) {
        // Only do this if user is part of a campaign
        val partnershipKey = partnershipDetector.getPartnershipKey() ?: return

        // When force is true the lookup is skipped, so a new create request is sent even if an
        // enrolment already exists.
        if (!force && hasExistingEnrolment(userContext, partnershipKey)) {
            // Do not re-enrol if feature enrolment is fine
            return
        }

        val response = runCatching {
            val enrolmentRequest = FeatureProto.CreateEnrolmentRequest.invoke(
                partnershipKey,
                userContext.id
            )
            featureEnrolmentClient.createEnrolment(enrolmentRequest)
        }.getOrNull()
        // Only refresh the session once the enrolment succeeded
        if (response is FeatureProto.CreateEnrolmentResponse.CreateEnrolmentSuccessResponse) {
            runCatching {
                sessionChangeService.sendSwitchBrandRequest(userContext)
            }
        }
    }

    /**
     * Any exception from getEnrolment counts as no enrolment; the returned value is never
     * inspected, so any call that doesn't throw counts as an existing enrolment.
     */
    private suspend fun hasExistingEnrolment(userContext: UserContext, key: String): Boolean {
        return runCatching {
            featureEnrolmentClient.getEnrolment(
                key,
                userContext.id
            )
        }.isSuccess
    }
}
