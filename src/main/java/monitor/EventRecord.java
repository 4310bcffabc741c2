package monitor;

import org.json.JSONObject;

/**
 * Collects the fields of a monitor event and writes them to JSON under short keys. toString
 * returns that JSON text.
 */
public final class EventRecord {
    public String token = "";
    public String crash = "";
    public String version = "";
    public int slot = -1;
    public String process = "";
    public long timestamp = 0L;
    public String error;

    public EventRecord(String error) {
        this.error = error;
    }

    /**
     * A JSONException is swallowed and the keys added before it are returned. A null error leaves
     * out err, because JSONObject.put with null removes the key.
     */
    public final JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("tk", token)
                    .put("vd", version)
                    .put("cr", crash)
                    .put("err", error)
                    .put("sl", slot)
                    .put("pr", process);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
