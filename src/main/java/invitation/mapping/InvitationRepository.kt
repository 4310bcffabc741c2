package invitation.mapping

import app.invitation.InvitationApi

/**
 * Hands out the invitation API client to the team-invite deep links. Written from its caller
 * (TeamInviteDeepLinkingService).
 */
class InvitationRepository(val invitationClient: InvitationApi)
