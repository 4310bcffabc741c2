package session

/** Sort order a home template search link asks for; the home screen maps it to its proto value. */
enum class OrderOption {
  RELEVANT,
  RECOMMENDED,
  NEWEST,
  PERSONALIZED
}
