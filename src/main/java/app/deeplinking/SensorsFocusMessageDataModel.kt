/*
 * Maps a message payload, with its snake_case "sf_" keys and a nested customized object, to and
 * from JSON using Jackson. The @JsonCreator constructor binds each JSON key to one parameter, and
 * the same name is repeated on the field and getter so that serialization writes the keys it
 * reads. Only planStrategyUnitId is nullable, so a null or absent value for any other key makes
 * construction fail when Kotlin checks its non-null parameters.
 */
package app.deeplinking

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class SensorsFocusMessageDataModel @JsonCreator constructor(
  @JsonProperty("customized") @field:JsonProperty("customized") @get:JsonProperty("customized")
  val customized: SensorsFocusCustomizedModel,
  @JsonProperty("sf_landing_type") @field:JsonProperty("sf_landing_type") @get:JsonProperty("sf_landing_type")
  val landingType: String,
  @JsonProperty("sf_msg_id") @field:JsonProperty("sf_msg_id") @get:JsonProperty("sf_msg_id")
  val msgId: String,
  @JsonProperty("sf_plan_id") @field:JsonProperty("sf_plan_id") @get:JsonProperty("sf_plan_id")
  val planId: String,
  @JsonProperty("sf_audience_id") @field:JsonProperty("sf_audience_id") @get:JsonProperty("sf_audience_id")
  val audienceId: String,
  @JsonProperty("sf_plan_strategy_id") @field:JsonProperty("sf_plan_strategy_id") @get:JsonProperty("sf_plan_strategy_id")
  val planStrategyId: String,
  @JsonProperty("sf_strategy_unit_id") @field:JsonProperty("sf_strategy_unit_id") @get:JsonProperty("sf_strategy_unit_id")
  val planStrategyUnitId: String?,
  @JsonProperty("sf_plan_type") @field:JsonProperty("sf_plan_type") @get:JsonProperty("sf_plan_type")
  val sfPlanType: String,
  @JsonProperty("sf_enter_plan_time") @field:JsonProperty("sf_enter_plan_time") @get:JsonProperty("sf_enter_plan_time")
  val enterPlanTime: String,
  @JsonProperty("sf_channel_id") @field:JsonProperty("sf_channel_id") @get:JsonProperty("sf_channel_id")
  val channelId: String,
  @JsonProperty("sf_channel_category") @field:JsonProperty("sf_channel_category") @get:JsonProperty("sf_channel_category")
  val channelCategory: String,
  @JsonProperty("sf_channel_service_name") @field:JsonProperty("sf_channel_service_name") @get:JsonProperty("sf_channel_service_name")
  val channelServiceName: String
)
