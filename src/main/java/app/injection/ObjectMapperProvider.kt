/*
 * Builds a new Jackson ObjectMapper on each call, with Guava type support, lenient handling of
 * unknown properties and empty beans, and absent values left out of output.
 */
package app.injection

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.guava.GuavaModule
import dagger.internal.Preconditions
import dagger.internal.Provider
import mixin.MixinProvider

class ObjectMapperProvider : Provider<ObjectMapper> {
    override fun get(): ObjectMapper {
        val mixinProviders: Iterable<MixinProvider> = emptyList()
        Preconditions.checkNotNullFromProvides(mixinProviders)

        // Unknown JSON fields are ignored instead of throwing, and beans with no properties
        // serialize instead of failing.
        val objectMapper = ObjectMapper()
            .registerModule(GuavaModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        for (provider in mixinProviders) {
            objectMapper.setMixIns(provider.mixins)
        }

        // NON_ABSENT skips null properties and also absent referential values, such as an empty
        // Guava Optional, when serializing.
        val objectMapper2 = objectMapper.setSerializationInclusion(JsonInclude.Include.NON_ABSENT)
        Preconditions.checkNotNullFromProvides(objectMapper2)
        return objectMapper2
    }
}
