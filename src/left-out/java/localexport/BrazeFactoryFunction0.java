/*
 * Defers one of six calls until invoke runs, choosing it by kind and casting the stored target to
 * the type that case expects. Kind 0 builds a LocalExportPermissionsHelper through a
 * PermissionBannerProvider.
 */
package localexport;

import android.app.Activity;

import com.braze.Braze;
import com.braze.models.FeatureFlag;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class BrazeFactoryFunction0 implements Function0 {
  public final int kind;
  public final Object target;

  public BrazeFactoryFunction0(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        return (LocalExportPermissionsHelper) ((PermissionBannerProvider) target).get();
      case 1:
        return Braze.E0((Braze) this.target);
      case 2:
        return com.braze.dispatch.h.a((com.braze.models.k) this.target);
      case 3:
        return com.braze.managers.j.a((com.braze.managers.d) this.target);
      case 4:
        return FeatureFlag.e((FeatureFlag) this.target);
      default:
        // Every kind outside 0 to 4 lands here, so the target must then be an Activity or the cast
        // throws.
        return BrazeInAppMessageManager.M((Activity) this.target);
    }
  }
}
