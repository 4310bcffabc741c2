/*
 * Brand-switch contract: Rx Completables for the post-switch refresh and the switch, plus a
 * suspending switch request.
 */
package profile

public interface SessionChangeCookieApi {
  public fun postSwitchUserOrBrand(): io.reactivex.Completable

  public fun switchBrand(brandId: kotlin.String): io.reactivex.Completable

  public abstract suspend fun sendSwitchBrandRequest(userContext: app.preferences.UserContext): kotlin.Unit
}
