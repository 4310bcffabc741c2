/*
 * A callback that takes the SensorsDataAPI instance and records the stored client id as the
 * profile property getui_clientid on the current user.
 */
package app.analytics4;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileGetuiClientIdAction implements Function1 {
  public final String clientId;

  public ProfileGetuiClientIdAction(String clientId) {
    this.clientId = clientId;
  }

  @Override
  public final Object invoke(Object obj) {
    SensorsDataAPI api = (SensorsDataAPI) obj;
    String fieldName = "getui_clientid";
    api.profileSet(fieldName, this.clientId);
    return Unit.INSTANCE;
  }
}
