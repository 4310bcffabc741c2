package com.lorretor.crossplatform.dto

/**
 * Carries no fields, so it is a singleton request marker.
 */
object `CastSetupProto$FetchWifiNetworksRequest` {


}
