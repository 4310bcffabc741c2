// Stand-in for the Douyin open SDK's JSON request body (the SDK is not served): the object's text
// as UTF-8, sent as application/json.
package request;

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class JsonRequestBody extends OpenRequestBody {
  private final JSONObject json;

  public JsonRequestBody(JSONObject json) { this.json = json; }

  @Override
  public String getContentType() { return "application/json; charset=utf-8"; }

  @Override
  public byte[] getBytes() { return json.toString().getBytes(StandardCharsets.UTF_8); }
}
