/*
 * Contract for supplying a map from one Java class to another.
 */
package app.types

interface TypeMapping {
    fun getClassMappings(): Map<Class<*>, Class<*>>
}
