/*
 * Models the string handles of a home-navigation host service as a data class that Jackson writes
 * with the letter keys "A" to "O" and reads back through the companion's create. The first five
 * handles are required Strings, while the other ten are nullable and default to null in the
 * constructor, so Kotlin callers can leave them out. The constructor is public, so the generated
 * copy is public as well and no copySafe wrapper is needed.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class only groups the nested type, which is reached as
 * HomeNavigationHostServiceProto.HomeNavigationCapabilities.
 */
class HomeNavigationHostServiceProto {

/**
 * The letter on each getter must equal the letter on the matching create parameter, or written
 * JSON will not read back into the same field. navigateToContentPlanner and
 * navigateToContentPlanner2 are separate fields under keys F and I. Adding a handle means a new
 * letter in both places, a new argument in create's constructor call and a new entry in the
 * hand-written toString, or it will be missing from printed output. equals and hashCode compare
 * all fifteen properties.
 */
public data class HomeNavigationCapabilities(
    @get:JsonProperty("A")
    public val serviceName: String,
    @get:JsonProperty("B")
    public val navigateToHome: String,
    @get:JsonProperty("C")
    public val navigateToAccountSettings: String,
    @get:JsonProperty("D")
    public val navigateToRewards: String,
    @get:JsonProperty("E")
    public val navigateToFolder: String,
    @get:JsonProperty("F")
    public val navigateToContentPlanner: String? = null,
    @get:JsonProperty("G")
    public val navigateToDiscover: String? = null,
    @get:JsonProperty("H")
    public val navigateToMenu: String? = null,
    @get:JsonProperty("I")
    public val navigateToContentPlanner2: String? = null,
    @get:JsonProperty("J")
    public val navigateToGoodbyeFlow: String? = null,
    @get:JsonProperty("K")
    public val navigateToTeams: String? = null,
    @get:JsonProperty("L")
    public val navigateToOfflineDesigns: String? = null,
    @get:JsonProperty("M")
    public val navigateToSearch: String? = null,
    @get:JsonProperty("N")
    public val navigateToProFeatures: String? = null,
    @get:JsonProperty("O")
    public val navigateToCreatorHub: String? = null
) {
    // Uses the short type name, not the full binary class name.
    override fun toString(): String =
        "HomeNavigationCapabilities(serviceName=$serviceName, navigateToHome=$navigateToHome, " +
            "navigateToAccountSettings=$navigateToAccountSettings, navigateToRewards=$navigateToRewards, " +
            "navigateToFolder=$navigateToFolder, navigateToContentPlanner=$navigateToContentPlanner, " +
            "navigateToDiscover=$navigateToDiscover, navigateToMenu=$navigateToMenu, " +
            "navigateToContentPlanner2=$navigateToContentPlanner2, navigateToGoodbyeFlow=$navigateToGoodbyeFlow, " +
            "navigateToTeams=$navigateToTeams, navigateToOfflineDesigns=$navigateToOfflineDesigns, " +
            "navigateToSearch=$navigateToSearch, navigateToProFeatures=$navigateToProFeatures, " +
            "navigateToCreatorHub=$navigateToCreatorHub)"

    /**
     * The companion exists only to hold create.
     */
    public companion object {
        /**
         * create forwards every parameter unchanged and gives none of them a default, so a Kotlin
         * call must pass all fifteen arguments; the constructor, with its null defaults, is the
         * shorter path there. Jackson uses create when reading, and JvmStatic puts it on the class
         * as a static method.
         */
        @JvmStatic
        @JsonCreator
        public fun create(
            @JsonProperty("A")
            serviceName: String,
            @JsonProperty("B")
            navigateToHome: String,
            @JsonProperty("C")
            navigateToAccountSettings: String,
            @JsonProperty("D")
            navigateToRewards: String,
            @JsonProperty("E")
            navigateToFolder: String,
            @JsonProperty("F")
            navigateToContentPlanner: String?,
            @JsonProperty("G")
            navigateToDiscover: String?,
            @JsonProperty("H")
            navigateToMenu: String?,
            @JsonProperty("I")
            navigateToContentPlanner2: String?,
            @JsonProperty("J")
            navigateToGoodbyeFlow: String?,
            @JsonProperty("K")
            navigateToTeams: String?,
            @JsonProperty("L")
            navigateToOfflineDesigns: String?,
            @JsonProperty("M")
            navigateToSearch: String?,
            @JsonProperty("N")
            navigateToProFeatures: String?,
            @JsonProperty("O")
            navigateToCreatorHub: String?
        ): HomeNavigationCapabilities = HomeNavigationCapabilities(
                serviceName = serviceName,
                navigateToHome = navigateToHome,
                navigateToAccountSettings = navigateToAccountSettings,
                navigateToRewards = navigateToRewards,
                navigateToFolder = navigateToFolder,
                navigateToContentPlanner = navigateToContentPlanner,
                navigateToDiscover = navigateToDiscover,
                navigateToMenu = navigateToMenu,
                navigateToContentPlanner2 = navigateToContentPlanner2,
                navigateToGoodbyeFlow = navigateToGoodbyeFlow,
                navigateToTeams = navigateToTeams,
                navigateToOfflineDesigns = navigateToOfflineDesigns,
                navigateToSearch = navigateToSearch,
                navigateToProFeatures = navigateToProFeatures,
                navigateToCreatorHub = navigateToCreatorHub
        )
    }
}
}
