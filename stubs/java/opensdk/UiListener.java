// Stand-in for part of the QQ open SDK (not served); only the members the app's QQ sign-in calls.
package opensdk;

import org.json.JSONObject;

/** The answer of a QQ SDK call: its JSON result, a cancel, or an error. */
public interface UiListener {
  void onComplete(JSONObject response);

  void onCancel();

  void onError(UiError error);
}
