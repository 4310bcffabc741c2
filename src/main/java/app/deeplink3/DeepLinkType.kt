package app.deeplink3

/**
 * The screen a DeepLinkX link opens. [value] is what analytics records as the destination; for the
 * types that `DeepLinkXParser` reads from the client config it is the config's destinationScreen.
 * Written from its callers.
 */
enum class DeepLinkType(val value: String) {
  ACCOUNT_CHECKUP("account-checkup"),
  EDITOR("editor"),
  VIEWER("viewer"),
  CHECKOUT("cart"),
  HELP("help"),
  HOME("home"),
  LOGIN("login"),
  REMOTE("remote-control"),
  SETTINGS("settings"),
}
