/*
 * Holds an exception for missing capabilities; a null name prints "null".
 */
package com.lorretor.crossplatform.common.util

object CapabilitiesExt {

  class CapabilitiesNotFound(name: String? = null) :
      Exception("capabilities not found for $name")

}
