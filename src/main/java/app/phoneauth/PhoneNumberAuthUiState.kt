/*
 * Texts, optional consent state, and style for the auth page; titleText and disagreeButtonText
 * fill the page views.
 */
package app.phoneauth

data class PhoneNumberAuthUiState(
    val titleText: String,
    val agreeButtonText: String,
    val disagreeButtonText: String,
    val consentState: ConsentState?,
    val uiStyle: ConsentStyle
)
