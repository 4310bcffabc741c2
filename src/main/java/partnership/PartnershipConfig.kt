package partnership

/** Whether the partnership behaviour is on for this build. */
interface PartnershipConfig {
  val isEnabled: Boolean
}
