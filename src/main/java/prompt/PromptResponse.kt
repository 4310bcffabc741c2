package prompt

/**
 * How the user answered a prompt; [value] is what the analytics event records. Written from its callers (the
 * app-update dialog); the class is not in the tree.
 */
enum class PromptResponse(val value: String) {
  ACCEPTED("accepted"),
  REJECTED("rejected"),
  DISMISSED("dismissed")
}
