/*
 * A callback that takes the SensorsDataAPI instance and logs in the stored user id. It then sets
 * profile properties that ProfileMapper converts from the stored map to JSON.
 */
package app.analytics4;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import app.media4.ProfileMapper;

public final class LoginAndProfileAction implements Function1 {
  public final String userId;
  /**
   * Declared as Object but filled from the constructor's Map, and cast back to Map in invoke.
   */
  public final Object profile;

  public LoginAndProfileAction(String userId, Map map) {
    this.userId = userId;
    this.profile = map;
  }

  @Override
  public final Object invoke(Object obj) {
    SensorsDataAPI api = (SensorsDataAPI) obj;
    // Login runs first, so the profile update is sent after the login id has been set.
    api.login(this.userId);
    Map map = (Map) this.profile;
    JSONObject json = ProfileMapper.toJson(map);
    api.profileSet(json);
    return Unit.INSTANCE;
  }
}
