/*
 * Builds one of three objects per get(), picked by typeId: 0 a BranchIoManager, 1 a
 * JsonConfigParser that reads AnalyticsConfig through the ObjectMapper from source, and any other
 * value an EventTrackerAdapter over the EventTracker from source.
 */
package app.injection

import com.lorretor.dynamicconfig.dto.`AnalyticsConfigProto$AnalyticsConfig`
import com.fasterxml.jackson.databind.ObjectMapper

class ConfigProvider2(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val branchIoManagerImpl: bs.a_2<*> = es.d_2.a(source)
            val noOpBranchioManager: bs.a_2<*> = es.d_2.a(app.branch.NoOpBranchIoManagerProvider.InstanceHolder.INSTANCE)
            // The no-op Branch manager is always chosen.
            val useNoOp = true
            // get() runs only on the selected wrapper, here the one built from
            // NoOpBranchIoManagerProvider's shared instance.
            val manager = (if (useNoOp) noOpBranchioManager else branchIoManagerImpl).get() as app.branch.BranchIoManager
            // A null manager throws here instead of being returned.
            dagger.internal.Preconditions.checkNotNullFromProvides(manager)
            manager
        }
        1 -> {
            json.JsonConfigParser(
                source.get() as ObjectMapper,
                `AnalyticsConfigProto$AnalyticsConfig`::class.java
            )
        }
        else -> {
            na.EventTrackerAdapter(source.get() as events.EventTracker)
        }
    }
}
