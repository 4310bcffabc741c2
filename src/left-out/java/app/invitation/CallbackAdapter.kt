/*
 * Forwards to target under two interfaces, and each method casts target differently, so a
 * mismatched call throws.
 */
package app.invitation

class CallbackAdapter(
  val target: Any?
) : io.reactivex.functions.Function<Any, Any?>, jm.a_2.a_3<Any?> {

  override fun apply(t: Any): Any? = (target as GroupInvitationCall).invoke(t as InvitationApi)

  override fun execute(): Any? {
    (target as hm.n_2).i.e()
    return null
  }
}
