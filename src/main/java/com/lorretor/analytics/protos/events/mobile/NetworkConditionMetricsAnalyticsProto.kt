/*
 * Holds network round-trip and downlink readings, each an optional number with an optional bucket
 * label, grouped under one container whose JSON names come from the Jackson JsonProperty
 * annotations. Each class turns itself into a plain map. The container calls toMap on its two
 * parts, so the result nests maps. Every null field is left out of a map rather than stored.
 * Equality and hashing compare the same fields that each map carries.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

class NetworkConditionMetricsAnalyticsProto {

  /**
   * @param value downlink value.
   *
   * @param bucket what bucket the downlink falls into.
   */
  data class DownlinkMetric(
    @JsonProperty("value")
    val value: Double? = null,
    @JsonProperty("bucket")
    val bucket: String? = null
  ) {


    /**
     * Two readings are equal only when both value and bucket match, and two nulls count as a
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownlinkMetric) return false
        if (value != other.value) return false
        if (bucket != other.bucket) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 0 and each null field adds 0, so a metric with both fields null
        // hashes to 0.
        var _hash = 0
        _hash = 31 * _hash + (value?.hashCode() ?: 0)
        _hash = 31 * _hash + (bucket?.hashCode() ?: 0)
        return _hash
    }

      fun toMap(): Map<String, Any> {
        val _map = mutableMapOf<String, Any>()
        // Null fields are skipped, so a metric with nothing set gives an empty map, not keys
        // mapped to null.
        value?.let { _map["value"] = it }
        bucket?.let { _map["bucket"] = it }
        return _map
      }
  }

  /**
   * Pairs one RTTMetric with one DownlinkMetric, and either may be absent.
   */
  data class NetworkConditionMetrics(
    @JsonProperty("rtt")
    val rtt: RTTMetric? = null,
    @JsonProperty("downlink")
    val downlink: DownlinkMetric? = null
  ) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkConditionMetrics) return false
        if (rtt != other.rtt) return false
        if (downlink != other.downlink) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = 0
        // Uses the parts' own hashCode, which follows their value and bucket fields.
        _hash = 31 * _hash + (rtt?.hashCode() ?: 0)
        _hash = 31 * _hash + (downlink?.hashCode() ?: 0)
        return _hash
    }

      fun toMap(): Map<String, Any> {
        val _map = mutableMapOf<String, Any>()
        // Stores the part's map rather than the object itself, so the result holds only maps,
        // numbers and strings.
        rtt?.let { _map["rtt"] = it.toMap() }
        downlink?.let { _map["downlink"] = it.toMap() }
        return _map
      }
  }

  /**
   * @param value estimated RTT (Round Trip Time).
   *
   * @param bucket what bucket the rtt falls into.
   */
  data class RTTMetric(
    @JsonProperty("value")
    val value: Double? = null,
    @JsonProperty("bucket")
    val bucket: String? = null
  ) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RTTMetric) return false
        if (value != other.value) return false
        if (bucket != other.bucket) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = 0
        _hash = 31 * _hash + (value?.hashCode() ?: 0)
        _hash = 31 * _hash + (bucket?.hashCode() ?: 0)
        return _hash
    }

      fun toMap(): Map<String, Any> {
        val _map = mutableMapOf<String, Any>()
        // Same rule as DownlinkMetric: an unset value or bucket leaves its key out entirely.
        value?.let { _map["value"] = it }
        bucket?.let { _map["bucket"] = it }
        return _map
      }
  }
}
