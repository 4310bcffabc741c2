/*
 * Lists app stores; each one pairs a JSON name with a build flavour string.
 */
package com.lorretor.updatechecker.dto

import com.fasterxml.jackson.annotation.JsonProperty

enum class Store(val buildFavour: String) {
  /**
   * This is the only store whose flavour lacks the china prefix.
   */
  @JsonProperty("play") GOOGLE_PLAY("globalPlay"),
  @JsonProperty("alibaba") ALIBABA("chinaAlibaba"),
  @JsonProperty("baidu") BAIDU("chinaBaiDu"),
  @JsonProperty("chinaCanvaWeb") CANVA_CHINA_WEB("chinaCanva"),
  @JsonProperty("huawei") HUAWEI("chinaHuawei"),
  @JsonProperty("meizu") MEIZU("chinaMeizu"),
  @JsonProperty("oppo") OPPO("chinaOppo"),
  @JsonProperty("samsung") SAMSUNG("chinaSamsung"),
  @JsonProperty("smartisan") SMARTISAN("chinaSmartisan"),
  @JsonProperty("sogou") SOGOU("chinaSogou"),
  @JsonProperty("store360") STORE_360("chinaStore360"),
  @JsonProperty("tencent") TENCENT("chinaTencent"),
  @JsonProperty("vivo") VIVO("chinaVivo"),
  @JsonProperty("xiaomi") XIAOMI("chinaXiaomi")
}
