package session

/** Kind of alternate template search a home search link asks for; the home screen maps it to its proto value. */
enum class AlternateTypeOption {
  SIZE,
  LOCALE,
  ALL,
  DISABLED
}
