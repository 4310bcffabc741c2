/*
 * Holds fixed string settings for three partner preinstall setups. Each is a map with the same six
 * keys and partner-specific values, and configsByPartner indexes the three maps by a lowercase
 * partner id.
 */
package app.partner

object PartnerConfigs {
  val huaweiConfig: Map<String, String> = mapOf(
          "WEBX_SOURCE" to "HUAWEI_PREINSTALL",
          "SYSTEM_PROPERTY_PARTNERSHIP_KEY" to "ro.channel.com.canva.editor",
          "SYSTEM_PROPERTY_PARTNERSHIP_VALUE" to "HUAWEI-PAD",
          "PARTNERSHIP_PREINSTALLED_PLAN_CONFIG" to "huaweiPad",
          "PARTNERSHIP_FEATURE_GROUP" to "HUAWEI_PARTNERSHIP_WEBX",
          "PARTNER_CONFIG_TYPE" to "SYSTEM",
  )
  val honorConfig: Map<String, String> = mapOf(
          "WEBX_SOURCE" to "HONOR_PREINSTALL",
          "SYSTEM_PROPERTY_PARTNERSHIP_KEY" to "ro.channel.com.canva.editor",
          "SYSTEM_PROPERTY_PARTNERSHIP_VALUE" to "HONOR-PAD",
          "PARTNERSHIP_PREINSTALLED_PLAN_CONFIG" to "honorPad",
          "PARTNERSHIP_FEATURE_GROUP" to "HONOR_PARTNERSHIP_WEBX",
          "PARTNER_CONFIG_TYPE" to "SYSTEM",
  )
  /**
   * Unlike the other two maps, this one sets PARTNER_CONFIG_TYPE to CLIENT_CONFIG rather than
   * SYSTEM.
   */
  val samsungCnConfig: Map<String, String> = mapOf(
          "WEBX_SOURCE" to "SAMSUNG_CN_PREINSTALL",
          "SYSTEM_PROPERTY_PARTNERSHIP_KEY" to "ro.channel.com.canva.editor",
          "SYSTEM_PROPERTY_PARTNERSHIP_VALUE" to "SAMSUNG-CN",
          "PARTNERSHIP_PREINSTALLED_PLAN_CONFIG" to "Samsung-cn",
          "PARTNERSHIP_FEATURE_GROUP" to "SAMSUNG_CN_PARTNERSHIP_WEBX",
          "PARTNER_CONFIG_TYPE" to "CLIENT_CONFIG",
  )

  /**
   * Entries point at the same map instances as the fields above. A partner id not listed here gets
   * null from the map's get.
   */
  val configsByPartner: Map<String, Map<String, String>> = mapOf(
          "huawei" to huaweiConfig,
          "honor" to honorConfig,
          "samsung_cn" to samsungCnConfig,
  )
}
