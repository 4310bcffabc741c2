/*
 * A zero-argument function that, by i, passes obj to one of three library helpers or, for i of
 * one, reads userContextManager from the EditorApplication behind a GetuiPushActivity.
 */
package app.dispatch2

import com.braze.managers.b as b_2
import com.braze.managers.w as w_2
import com.braze.requests.h as h_2
import com.braze.requests.n as n_2
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.inappmessage.GetuiPushActivity

public class ServiceSupplier(val obj: Any, val i: Int) : () -> Any {

  override fun invoke(): Any =
      when (i) {
        0 -> h_2.a(obj as n_2)
        // The cast throws if the activity's application is not an EditorApplication.
        1 -> ((obj as GetuiPushActivity).application as EditorApplication).userContextManager
        2 -> b_2.a(obj as Exception)
        else -> w_2.c(obj as com.braze.models.n)
      }
}
