package api.config

import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import flagapi.FlagOption

/**
 * The running environment: its API configuration and the values of the local debug flags.
 */
abstract class ApiClient {
  abstract fun getConfig(): ApiConfig

  /** The environment whose configuration [getConfig] gives: the one environment the app registers. */
  open fun environment(): EnvironmentType = EnvironmentType.PROD

  abstract fun <T> execute(flag: DebugFlag<T>): T

  abstract fun evaluateFlag(flag: DebugFlag<Boolean>): Boolean

  abstract fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>): E
}
