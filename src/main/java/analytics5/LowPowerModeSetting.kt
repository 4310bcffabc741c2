package analytics5

/**
 * A stored device setting as DeviceSettingsReporter keeps it in preferences: LowPowerModeEventJob
 * stores 1 for on and 0 for off; an absent key reads as -1. Written from its callers (not in the
 * tree).
 */
enum class LowPowerModeSetting(val value: Int) {
  ON(1),
  OFF(0),
  NOT_SET(-1),
}
