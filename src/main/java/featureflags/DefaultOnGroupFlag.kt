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
     * Although on by default, this flag returns false as its dev value.
     */
    override val devValue: Boolean get() = false
}
