/*
 * Consent checkbox state, null when unspecified, plus string pairs for privacy text links.
 */
package app.phoneauth

data class ConsentState(
    val consentCheckBoxChecked: Boolean?,
    val consentPrivacyTextUris: List<Pair<String, String>>
)
