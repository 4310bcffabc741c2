/*
 * Defers one of eight no-argument calls until invoke runs, chosen by kind. Kind 0 creates a new
 * ExportState on each invoke, while kinds 1 to 6 and the default call static Braze library
 * members.
 */
package localexport;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.inappmessage.views.InAppMessageImageView;

import export.ExportState;

import kotlin.jvm.functions.Function0;

public final class SingletonFunction0 implements Function0 {
  public final int kind;

  public SingletonFunction0(int i) {
    this.kind = i;
  }


  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return new ExportState();
      case 1:
        return com.braze.storage.w0.f();
      case 2:
        return Braze.A1();
      case 3:
        return BrazeConfigurationProvider.l();
      case 4:
        return UserJavascriptInterfaceBase.b();
      case 5:
        return BrazeGeofenceManager.w();
      case 6:
        return com.braze.managers.j.c();
      // Every kind outside 0 to 6 falls through to this case rather than failing.
      default:
        return InAppMessageImageView.b();
    }
  }
}
