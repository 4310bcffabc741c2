/*
 * Kind 0 wraps an orientation in a response; any other kind returns the first element of a list,
 * or null when the list is empty.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import com.lorretor.crossplatform.dto.OrientationProto.Orientation

class OrientationFunction(val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? = when (kind) {
    0 -> {
      val orientation = value as Orientation
      GetDeviceOrientationResponse(orientation)
    }
    else -> {
      val list = value as List<*>
      list.getOrNull(0)
    }
  }
}
