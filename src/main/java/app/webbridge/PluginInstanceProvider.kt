/*
 * Finds a registered CrossplatformService by its KClass key and returns its capabilities cast to
 * the caller's type, or null when that class is not registered.
 */
package app.webbridge

import com.lorretor.crossplatform.service.api.CrossplatformService
import java.util.LinkedHashMap
import kotlin.reflect.KClass

class PluginInstanceProvider(private val listOfPLugins: LinkedHashMap<KClass<*>, CrossplatformService>) {
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getInstance(clazz: KClass<*>): T? =
    if (listOfPLugins.containsKey(clazz)) {
      // Because T is erased, a wrong T fails where the caller uses the value, not at this cast.
      listOfPLugins[clazz]!!.capabilities as T
    } else {
      null
    }
}
