/*
 * Holds a reference to the androidFlags property of the client flags response.
 */
package app.injection

import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response

public object AndroidFlagsProperty {
  val ANDROID_FLAGS_PROPERTY = GetClientFlagsV3Response::androidFlags
}
