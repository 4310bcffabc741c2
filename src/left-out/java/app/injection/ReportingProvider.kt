/*
 * Builds one of three objects per get(), picked by typeId: 0 makes the same d1.f_2.b call as
 * DiagnosticsProvider's branch 0 but with the name "report_low_memory", 1 a FeatureServiceClient,
 * and any other value a FeatureServiceAdapter.
 */
package app.injection

import android.content.Context
import com.lorretor.crossplatform.common.plugin.FeatureServiceProvider

class ReportingProvider(

        source: dagger.internal.Factory<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @JvmField
    val source: dagger.internal.Provider<*> = source

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val context = source.get() as Context
            d1.f_2.b(
                a1.b_2(bk.DefaultValueFunction(1)),
                null,
                null,
                PreferencesFileFunction(0, context, "report_low_memory"),
                6
            )
        }
        1 -> {
            app.webx2.FeatureServiceClient(source.get() as app.webbridge.FeatureService)
        }
        else -> {
            // Only a FeatureServiceProvider source works here, while branch 1 accepts any provider
            // of a FeatureService.
            val featureService = (source as FeatureServiceProvider).get() as app.webbridge.FeatureService
            app.help.FeatureServiceAdapter(featureService)
        }
    }
}
