package featureflags

/** The flags of the web Session service (`SessionServiceImpl`). */
object Flag {
  /** The web's team switch followed by a navigation or a reload (the service's `completeSwitchTeamAnd*` calls). */
  object SwitchTeamNavigation : BooleanDebugFlag("SwitchTeamNavigation", "Switch team navigation",
      "Offer the web's completeSwitchTeamAnd* session calls")
}
