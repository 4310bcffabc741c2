/*
 * At index 0, builds the JSON ObjectMapper. It supports Guava types, ignores unknown properties
 * when reading, allows empty beans when writing and leaves out null or absent values. Any other
 * index returns a new SchedulerSet.
 */
package app.injection

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.guava.GuavaModule
import dagger.internal.Preconditions
import dagger.internal.Factory
import jsonmixins.MixinProvider
import scheduling.Schedulers
import schedulerset.SchedulerSet

private const val JACKSON_OBJECT_MAPPER_INDEX: Int = 0

class ObjectMapperFactory(@JvmField val switchId: Int) : Factory<Any> {
  override fun get(): Any = when (switchId) {

    JACKSON_OBJECT_MAPPER_INDEX -> {
      // The mixin list is empty, so the forEach below registers no mixins.
      val mixinProviders = emptyList<MixinProvider>().also { Preconditions.checkNotNullFromProvides(it) }
      val objectMapper = ObjectMapper().registerModule(GuavaModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).apply {
          mixinProviders.forEach { setMixIns(it.mixins()) }
        }.setSerializationInclusion(JsonInclude.Include.NON_ABSENT).also { Preconditions.checkNotNullFromProvides(it) }
      objectMapper
    }

    else -> {
      // The schedulers are created but not handed to the scheduler set
      Schedulers()
      SchedulerSet()
    }
  }
}
