/*
 * Dismisses the page through the service on any error, which it otherwise ignores.
 */
package app.phoneauth

class ErrorCallbackHandler(
    private val wrapper: PhoneAuthService
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        wrapper.dismiss()
    }
}
