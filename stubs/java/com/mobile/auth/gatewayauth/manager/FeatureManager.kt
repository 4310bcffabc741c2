// Stand-in for the Aliyun number authentication SDK (not served): its feature switches, kept and read by nothing.
package com.mobile.auth.gatewayauth.manager

class FeatureManager private constructor() {
  private val features = mutableMapOf<String, String>()

  fun put(name: String, value: String) {
    features[name] = value
  }

  companion object {
    private val instance = FeatureManager()

    @JvmStatic
    fun getInstance() = instance
  }
}
