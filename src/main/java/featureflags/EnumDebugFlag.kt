/*
 * Adapts an option-typed flag to DebugFlag by passing each default option's raw value up as
 * prodValue and devValue, while keeping the option objects and the selectable list here.
 */
package featureflags

import flagapi.FlagOption

abstract class EnumDebugFlag<R, E : FlagOption<R>>(
    identifier: String,
    defaultDevInstance: E,
    defaultProdInstance: E,
    val options: List<E>,
    displayName: String,
    description: String?,
    scope: BooleanFlagBase? = null

) : DebugFlag<R>(
    identifier = identifier,
    prodValue = defaultProdInstance.value,
    devValue = defaultDevInstance.value,
    displayName = displayName,
    scope = scope,
) {
    val defaultDevInstance = defaultDevInstance;
    val defaultProdInstance = defaultProdInstance

    val devInstance: E = defaultDevInstance;
    val prodInstance: E = defaultProdInstance
}
