package featureflags

import flagapi.FlagOption

/**
 * Choices of the enum debug flags in [DebugFlag]; each stores its raw Int value.
 */
enum class HttpLoggingLevelOption(override val value: Int) : FlagOption<Int> {
  NONE(0),
  BASIC(1),
  HEADERS(2),
  BODY(3)
}

enum class ChinaPreinstallOption(override val value: Int) : FlagOption<Int> {
  DISABLED(0),
  ENABLED(1)
}

/** Values are the WebView cache modes (WebSettings.LOAD_DEFAULT is -1). */
enum class WebxCacheModeOption(override val value: Int) : FlagOption<Int> {
  WEBVIEW_DEFAULT(-1)
}

/** The ordinal picks the forced update result: none, soft, hard, not supported. */
enum class AppUpdateOption(override val value: Int) : FlagOption<Int> {
  DISABLED(0),
  SOFT_UPDATE(1),
  HARD_UPDATE(2),
  NOT_SUPPORTED(3)
}
