/*
 * Formats throwables for display and falls back to the class name when an exception has no
 * message.
 */
package app.media4

fun Throwable.toDisplayString(): String {
    return "${this::class.java.simpleName}: ${this.message}"
}

/**
 * Checks the class name and message text for an http or https scheme.
 */
fun Throwable.containsUrl(): Boolean {
    return this.toString().let {
        it.contains("https://") || it.contains("http://")
    }
}

fun Exception.messageOrClassName(): String {
    return message.takeIf { !it.isNullOrEmpty() } ?: this::class.java.simpleName
}
