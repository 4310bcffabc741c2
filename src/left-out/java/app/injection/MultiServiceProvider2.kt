/*
 * Builds one new product per call from a single provider, casting its value by kind: Context for
 * 0, ObjectMapper for 1 and ContentResolver for 2. Every other kind reads the provider's instance
 * property instead of calling get(), and expects an ItemsHolder.
 */
package app.injection

import android.content.ContentResolver
import android.content.Context
import app.media4.AudioExtractor
import app.model.ItemsHolder
import app.web.ItemsHolderWrapper
import com.lorretor.dynamicconfig.dto.EnvApiProto
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.internal.Preconditions
import dagger.internal.Provider
import json.TypedObjectMapper

/**
 * Kind picks the product: 0 crash preferences, 1 a typed mapper, 2 an AudioExtractor, anything
 * else an ItemsHolderWrapper.
 */
class MultiServiceProvider2(private val contextProvider: Provider<*>, private val kind: Int) :
    Provider {

    override fun get(): Any {
        when (kind) {
            // Mode 0 opens a private-mode preferences file.
            0 -> return (contextProvider.get() as Context)
                .getSharedPreferences("CrashAnalyticsPreferences", 0)
                .also { Preconditions.checkNotNullFromProvides(it) }
            // The class passed here fixes the one response type this mapper is built for.
            1 -> return TypedObjectMapper(
                (contextProvider.get() as ObjectMapper),
                EnvApiProto.GetClientFlagsV3Response::class.java
            )
            // The resolver is handed straight to the extractor.
            2 -> return AudioExtractor(contextProvider.get() as ContentResolver)
            else -> return ItemsHolderWrapper(
                ((contextProvider as Provider).instance as ItemsHolder)
            )
        }
    }

}
