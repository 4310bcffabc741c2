/*
 * Accepts a team invitation carried by a deep link and builds the matching home action.
 * createHomeAction first runs acceptInvite, which classifies the join token as brand or group,
 * calls the matching accept endpoint, then switches the session to the returned brand; only after
 * that does it resolve the team name. Both steps classify the same token the same way.
 */
package app.deeplinking

import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.HomeAction
import com.lorretor.invitation.dto.InvitationProto.AcceptBrandInvitationRequest
import com.lorretor.invitation.dto.InvitationProto.AcceptBrandInvitationResponse.AcceptBrandInvitationSuccessResponse
import com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationRequest
import com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse
import com.lorretor.invitation.dto.InvitationProto.Projection
import invitation.mapping.DeepLinkInvitationType
import invitation.mapping.InvitationRepository
import kotlinx.coroutines.rx2.await
import profile.SessionChangeCookieApi

class TeamInviteDeepLinkingService(
    private val invitationService: InvitationRepository,
    private val sessionChangeService: SessionChangeCookieApi
) {

    suspend fun acceptInvite(invite: DeepLinkEvent.TeamInvite) {
        val joinToken = invite.joinToken
        // Both branches yield an Rx single of the brand, so the one await and switchBrand call
        // after the when serve either invitation type.
        when (DeepLinkInvitationType.classify(joinToken, invite.invitationDestinationType)) {
            // A response that is not the success subtype makes the cast throw, failing the whole
            // accept.
            DeepLinkInvitationType.BRAND -> invitationService.invitationClient.acceptBrandInvitation(
                AcceptBrandInvitationRequest(token = joinToken)).map { (it as AcceptBrandInvitationSuccessResponse).brand }


            DeepLinkInvitationType.GROUP -> invitationService.invitationClient.acceptGroupInvitation(
                AcceptGroupInvitationRequest(token = joinToken)).map { (it as AcceptGroupInvitationSuccessResponse).brand }
        }
            .await()

            .let { sessionChangeService.switchBrand(it) }
            .await()
    }

    suspend fun createHomeAction(invite: DeepLinkEvent.TeamInvite): HomeAction.TeamInvite {
        // Acceptance runs before the name lookup, so a failed accept throws before any home action
        // is built.
        acceptInvite(invite)

        val teamName = getTeamName(invite)

        return HomeAction.TeamInvite(
            teamName = teamName,
            token = invite.joinToken,
            invitationDestinationType = invite.invitationDestinationType
        )
    }

    suspend fun getTeamName(invite: DeepLinkEvent.TeamInvite): String {
        // A team name already on the event skips the network lookup entirely.
        return invite.teamName ?: run {
            when (DeepLinkInvitationType.classify(invite.joinToken, invite.invitationDestinationType)) {
                DeepLinkInvitationType.BRAND -> invitationService.invitationClient.getBrandInvitation(
                    token = invite.joinToken,
                    projection = listOf(
                        Projection.BRAND_DETAILS.value), ).map {
                    // The non-null assertions throw if the brand projection returns no details or
                    // no team name.
                    it.invitation.brandDetails!!.teamName!!
                }

                DeepLinkInvitationType.GROUP -> invitationService.invitationClient.getGroupInvitation(
                    token = invite.joinToken).map {
                    it.groupInfo.displayName
                }
            }
                .await()
        }
    }
}
