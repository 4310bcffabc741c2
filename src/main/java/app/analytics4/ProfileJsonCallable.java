/*
 * When called, builds a ScreenTrackedActivity that carries the user id and a JSONObject. The
 * JSONObject holds the given properties after SensorsDataTracker.filterExperimentProperties has
 * processed them.
 */
package app.analytics4;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class ProfileJsonCallable implements Callable {

  public final String userId;

  public final Map properties;

  public ProfileJsonCallable(String userId, SensorsDataTracker sensorsDataTracker, Map map) {
    this.userId = userId;
    this.properties = map;
  }

  @Override
  public final Object call() {
    // Filtering runs on each call, so the JSON reflects the map's contents at call time, not at
    // construction.
    LinkedHashMap result = SensorsDataTracker.filterExperimentProperties(this.properties);
    JSONObject json = new JSONObject(result);
    return new ScreenTrackedActivity(this.userId, json);
  }
}
