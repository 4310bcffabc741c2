/*
 * A zero-argument callback that, when invoked, calls exitWithPermissionsDenied with false and the
 * stored permissions, then returns Unit. The array is kept by reference, so later changes the
 * caller makes to it are seen at invoke time.
 */
package app.permissions;

import com.lorretor.permissions.ui.PermissionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestPermissionsAction implements Function0 {
  public final PermissionsViewModel permissionsUi;

  public final String[] permissions;

  public RequestPermissionsAction(PermissionsViewModel permissionsUi, String[] permissions) {
    this.permissionsUi = permissionsUi;
    this.permissions = permissions;
  }

  @Override
  public final Object invoke() {
    permissionsUi.exitWithPermissionsDenied(false, permissions);
    return Unit.INSTANCE;
  }
}
