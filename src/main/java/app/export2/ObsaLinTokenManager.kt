/*
 * Keeps upload registrations, mapping each export token to its file name.
 */
package app.export2

class ObsaLinTokenManager {

    val tokens = LinkedHashMap<String, String>()
}
