/*
 * Applies one of three one-argument actions, chosen by kind, to two stored objects and the value
 * passed to invoke. Kind 0 turns a subscription id into a SIM state label. Kind 1 stores a
 * persisted export on a WebXHandler and completes a render event. The default counts a review
 * prompt activation event and requests the rating dialog when the config lists that event.
 */
package localexport;

import android.telephony.TelephonyManager;

import app.export2.PersistedExport;
import app.rating.RatingPreferences;
import app.rating.ReviewPromptConfigService;
import app.rating.ReviewPromptController;
import app.publish.renderer.LocalRendererClient;
import webx.WebXHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiFunction1 implements Function1 {
  public final int kind;
  public final Object first;
  public final Object second;

  public MultiFunction1(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        int subscriptionId = (Integer) obj;
        CellularTracker cellularTracker = (CellularTracker) this.first;
        int simState = ((TelephonyManager) this.second).getSimState(subscriptionId);
        // Calling getClass throws a NullPointerException if the tracker is null, before any label
        // is built.
        cellularTracker.getClass();
        String stateName;
        // Every state outside 1 to 9 is named unknown. For example, subscription 1 in state 5
        // yields "sim1_ready".
        switch (simState) {
          case 1:  stateName = "absent";          break;
          case 2:  stateName = "pin_required";    break;
          case 3:  stateName = "puk_required";    break;
          case 4:  stateName = "network_locked";  break;
          case 5:  stateName = "ready";           break;
          case 6:  stateName = "not_ready";       break;
          case 7:  stateName = "perm_disabled";   break;
          case 8:  stateName = "card_io_error";   break;
          case 9:  stateName = "card_restricted"; break;
          default: stateName = "unknown";         break;
        }
        return "sim" + subscriptionId + "_" + stateName;
      case 1:
       WebXHandler webXHandler = (WebXHandler) this.first;
       LocalRendererClient.NotifyCompleteEvent notifyCompleteEvent = (LocalRendererClient.NotifyCompleteEvent) this.second;
       // The export is stored before completion is signalled, so anything reacting to onComplete
       // can already read it from the handler.
       webXHandler.persistedExport = ((PersistedExport) obj);
       notifyCompleteEvent.completionSubject.onComplete();
       return Unit.INSTANCE;
      default:
        final String activationEvent = (String) this.first;
        final ReviewPromptController reviewPromptController = (ReviewPromptController) this.second;
        RatingPreferences ratingPreferences = reviewPromptController.ratingSharedPreferences;
        final ReviewPromptConfigService.ReviewPromptConfig config = (ReviewPromptConfigService.ReviewPromptConfig) obj;
        List<String> activationEvents = config.activationEvents;
        // Only events listed in the config count. A missing counter reads as 0, so an absent
        // counter becomes 1 and a stored 2 becomes 3. The dialog request is emitted on every
        // match, whatever the count.
        if (activationEvents.contains(activationEvent)) {
          int incrementedCount = ratingPreferences.preferences.getInt("ACTIVATION_EVENT_COUNT", 0) + 1;
          ratingPreferences.preferences.edit().putInt("ACTIVATION_EVENT_COUNT", incrementedCount).apply();
          reviewPromptController.ratingSubject.onNext(new ReviewPromptController.ShowRatingDialogParams(config.dialogType, config.dialogTrigger));
        }

        return Unit.INSTANCE;
    }
  }
}
