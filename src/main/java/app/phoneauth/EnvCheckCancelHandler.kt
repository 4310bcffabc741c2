/*
 * On any error, including null, calls getHelper(null) and ignores the error.
 */
package app.phoneauth

class EnvCheckCancelHandler(
    private val service: PhoneAuthService
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        service.getHelper(null)
    }
}
