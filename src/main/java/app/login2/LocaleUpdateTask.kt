package app.login2


class LocaleUpdateTask(
  private val handler: PostLoginHandler
) : Runnable {
  override fun run() {
    // Prefer the locale stored in the "CL" cookie, else fall back to the configured locale.
    val cookieLocaleTag = handler.cookiePreferences
        .getCookies(handler.cookieUrl)
        .find { it.name == "CL" }
        ?.value
        ?: handler.localeConfig.getLocale().toLanguageTag()
    // The cookie value is passed as given, with no check that it is a valid language tag.
    handler.localeHelper.setAppLocale(cookieLocaleTag)
  }
}
