package app.provider.alipay

/**
 * What a change of a debug flag needs before it takes effect: an app restart, a page reload, or
 * nothing.
 */
enum class ConfigChangePolicy {
  RESTART,
  RELOAD,
  NONE
}
