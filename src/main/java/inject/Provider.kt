package inject

/**
 * The injection runtime under the names the component's pieces use, joined to dagger's own types: every provider here
 * is a dagger.internal.Provider, hence a javax.inject.Provider.
 */

/** The null checks a provision makes, with dagger.internal.Preconditions' message. */
private const val NOT_PROVIDED = "Cannot return null from a non-@Nullable @Provides method"

object ProvisionChecks {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException(NOT_PROVIDED)
}

object Checks {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException(NOT_PROVIDED)
}

object Closeables {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException(NOT_PROVIDED)

    @JvmStatic
    fun <T : Any> requireProvided(value: T?): T = value ?: throw NullPointerException(NOT_PROVIDED)
}

object ProvidesChecks {
    @JvmStatic
    fun <T : Any> requireProvided(value: T?): T = value ?: throw NullPointerException(NOT_PROVIDED)
}
