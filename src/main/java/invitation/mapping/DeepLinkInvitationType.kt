package invitation.mapping

/**
 * Whether a team-invite link invites to a brand (team) or to a group in it. Written from its caller
 * (TeamInviteDeepLinkingService): the link's `invitationDestinationType` says "group" for a group
 * invite; any other value, or none, is a brand invite.
 */
enum class DeepLinkInvitationType {
  BRAND,
  GROUP;

  companion object {
    fun classify(joinToken: String, invitationDestinationType: String?): DeepLinkInvitationType =
      if (invitationDestinationType.equals("group", ignoreCase = true)) GROUP else BRAND
  }
}
