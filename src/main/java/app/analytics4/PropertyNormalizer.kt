/*
 * Normalizes event property maps: it drops the name key, turns dots and hyphens in keys into
 * underscores, renames keys whose value breaks their PropertyRules rule, and turns nested maps
 * into JSON object strings. The rule lookup runs after the underscore step, so sf.msg-id is
 * checked as sf_msg_id.
 */
package app.analytics4

import app.json.toJsonObject

class PropertyNormalizer(
    private val rules: PropertyRules,
) {

    companion object {
        val reservedKeys = listOf(
            "sf_msg_id",
            "sf_msg_title",
            "sf_msg_content",
            "sf_link_url",
            "sf_plan_id",
            "sf_audience_id",
            "sf_plan_strategy_id",
            "sf_strategy_unit_id",
            "sf_plan_type",
            "sf_enter_plan_time",
            "sf_channel_id",
            "sf_channel_category",
            "sf_channel_service_name",
        )
    }

    /**
     * If two keys normalize to the same name, e.g. a.b and a-b, the later entry wins; the result
     * keeps input order.
     */
    fun normalizeKeys(props: Map<String, Any?>): LinkedHashMap<String, Any?> =
        props.filterKeys { key -> key != "name" }
            .mapKeys { (key, _) -> key.replace("[.-]".toRegex(), "_") }
            .mapKeys { (key, value) ->
                // A value that breaks the rule for its key gets its type appended to the key
                val isUnexpectedReserved =
                    rules.rules.value[key]?.let { rule -> !rule.accepts(value) }

                when {
                    isUnexpectedReserved == true -> {
                        val valueType = typeFor(value)
                        // E.g. if the rule for sf_plan_type rejects 5, the key becomes
                        // sf_plan_type_number; a value typeFor can't name, such as null or a list,
                        // keeps its key.
                        if (valueType != null) "${key}_${valueType}" else key
                    }

                    else -> key
                }
            }
            .mapValuesTo(LinkedHashMap()) { (_, value) ->
                when (value) {
                    is Map<*, *> -> toJsonObject(value).toString()
                    else -> value
                }
            }

    private fun typeFor(value: Any?): String? = when (value) {
        is String -> "string"
        is Boolean -> "boolean"
        is Number -> "number"
        is Map<*, *> -> "dictionary"
        else -> null
    }
}
