/*
 * Defers one of four actions until invoke runs, chosen by kind. Kind 0 builds a CancelStrokeInput
 * through a HolderFactory, and kind 2 records that an AppUpdateDialog was dismissed. The other
 * kinds pass the target to Braze support calls.
 */
package localexport;

import appupdate.AppUpdateDialog;
import appupdate.AppUpdateDialogPreferences;

import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class DeferredInvoker implements Function0 {
  public final int kind;
  public final Object target;

  public DeferredInvoker(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
       return (CancelStrokeInput) ((HolderFactory) this.target).get();
      case 1:
        return com.braze.support.n.b((JSONObject) this.target);
      case 2:
        AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.target;
        // The dismissed flag is set first, then the stored dialog key is removed and a timestamp
        // is written. The two preference changes are separate edits, each applied on its own.
        appUpdateDialog.dismissed.set(true);
        AppUpdateDialogPreferences preferences = appUpdateDialog.preferences;
        preferences.sharedPreferences.edit().remove("appUpdateDialog").apply();
        // The timestamp comes from the preferences' own clock, not from the system clock directly.
        preferences.sharedPreferences.edit().putLong("appUpdateDialogTimestamp", preferences.clock.currentTimeMillis()).apply();
        return Unit.INSTANCE;
      default:
        return BackgroundInAppMessagePreparer.i((String) this.target);
    }
  }
}
