package featureflags

import flagapi.FlagOption

/**
 * The choices of the LocalExportX debug visibility flag; INVISIBLE (0) is its prod and hidden
 * value.
 */
enum class FlagValueOption(override val value: Int) : FlagOption<Int> {
  INVISIBLE(0),
  PAUSE_ON_NOTIFY_COMPLETE(1)
}
