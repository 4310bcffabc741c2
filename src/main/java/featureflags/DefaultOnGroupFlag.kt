package featureflags

/**
 * A boolean flag under the same group identifier as [GroupBooleanFlag], on by default.
 */
abstract class DefaultOnGroupFlag(
    displayName: String,
    description: String? = null
) : BooleanFlagBase(
    identifier = "group-flag-default-on-$displayName",
    defaultValue = true,
    displayName = displayName,
    description = description
) {

    /**
     * On by default: this flag returns true as its dev value (the prod value stays false, as for
     * every BooleanFlagBase).
     */
    override val devValue: Boolean get() = true
}
