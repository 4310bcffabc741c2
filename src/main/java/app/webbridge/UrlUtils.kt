package app.webbridge

/** Utility for joining URL parts */
fun joinUrl(baseUrl: String, relativeUrl: String): String =
  "${baseUrl.removeSuffix("/")}/${relativeUrl.removePrefix("/")}"
