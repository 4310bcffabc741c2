/*
 * Suspend contract for initializing, dispatching events, and showing the auth page with an
 * optional UI state.
 */
package app.phoneauth

interface PhoneAuthWrapper {
    suspend fun initialize(): Any?
    suspend fun dispatchEvent(): Any?
    suspend fun showAuthPage(uiState: PhoneNumberAuthUiState?): Any?
}
