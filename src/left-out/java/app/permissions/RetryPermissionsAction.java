/*
 * A zero-argument callback that makes the same exitWithPermissionsDenied(false, permissions) call
 * as RequestPermissionsAction, then returns Unit. It also keeps the caller's permissions array by
 * reference.
 */
package app.permissions;

import com.lorretor.permissions.ui.PermissionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryPermissionsAction implements Function0 {
  public final PermissionsViewModel permissionsUi;

  public final String[] permissions;

  public RetryPermissionsAction(PermissionsViewModel permissionsUi, String[] permissions) {
    this.permissionsUi = permissionsUi;
    this.permissions = permissions;
  }

  @Override
  public final Object invoke() {
    permissionsUi.exitWithPermissionsDenied(false, permissions);
    return Unit.INSTANCE;
  }
}
