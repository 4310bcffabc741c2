@file:JvmName("PathJoin")

package util

/**
 * Joins two parts of a URL or path with exactly one slash between them; a trailing slash of [path]
 * is kept.
 */
fun String.joinPath(path: String): String = trimEnd('/') + "/" + path.trimStart('/')
