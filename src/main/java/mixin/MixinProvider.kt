package mixin

/**
 * Jackson mix-ins that one module adds to the app's ObjectMapper: each target class mapped to the
 * class whose annotations apply to it (app.injection.ObjectMapperProvider, DocumentMixinProvider).
 * Written from its callers (not in the tree).
 */
interface MixinProvider {
    val mixins: Map<Class<*>, Class<*>>
}
