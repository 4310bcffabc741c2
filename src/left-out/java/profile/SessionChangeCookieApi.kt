package profile

public interface SessionChangeCookieApi {
  public fun postSwitchUserOrBrand(): qt.b_2

  public fun switchBrand(brandId: kotlin.String): qt.c_2

  /**
   * Suspends until the brand-switch request for the context's brand completes.
   */
  public abstract suspend fun sendSwitchBrandRequest(userContext: app.preferences.UserContext): kotlin.Unit
}
