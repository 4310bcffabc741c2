/*
 * A Dagger factory that builds a new object from its one source provider on every get(), choosing
 * the kind of object by typeId.
 */
package app.injection

import com.lorretor.dynamicconfig.dto.`ClientConfigProto$ClientConfig`
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * typeId 0 builds a JSON parser for ClientConfig; any other value builds an EventTrackerBridge.
 */
class ClientConfigMapper(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            json.JsonConfigParser(
                source.get() as ObjectMapper,
                `ClientConfigProto$ClientConfig`::class.java
            )
        }
        else -> {
            // The source must hold an EventTracker here; a wrong binding throws ClassCastException
            // only when get() runs.
            qa.EventTrackerBridge(source.get() as events.EventTracker)
        }
    }
}
