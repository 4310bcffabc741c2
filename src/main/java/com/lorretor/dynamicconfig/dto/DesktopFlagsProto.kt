/*
 * Holds a flat, immutable set of desktop feature settings that Jackson writes to and reads from
 * JSON under short keys instead of the property names. The nested data class keeps its constructor
 * private, so instances come from three paths: the companion invoke for code, fromJson for Jackson
 * input, and copySafe for altering an existing value. Every property is nullable, and each of
 * those paths passes its arguments on by name, so a value that is left out stays null. Writing
 * reads the annotated getters and reading reads the matching annotated creator parameters, so the
 * two key lists must agree for a value to survive a round trip.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace. It has no state or members of its own, so the nested type is
 * referred to as DesktopFlagsProto.DesktopFlags.
 */
class DesktopFlagsProto {
    data class DesktopFlags private constructor(
        @get:JsonProperty("A")
        val enableAgentMinimumVersion: String?,
        @get:JsonProperty("0")
        val enableAppleBillingV2MinimumVersion: String?,
        @get:JsonProperty("M")
        val enableAppLocaleAndProfileLocaleSyncMinimumVersion: String?,
        @get:JsonProperty("d")
        val enableAppMemoryProfilerMinimumVersion: String?,
        @get:JsonProperty("R")
        val enableAppStoreReviewPromptMinimumVersion: String?,
        @get:JsonProperty("F")
        val enableAppUpdater2MinimumVersion: String?,
        @get:JsonProperty("H")
        val enableAppUpdater3MinimumVersion: String?,
        @get:JsonProperty("G")
        val enableAppUpdater4MinimumVersion: String?,
        @get:JsonProperty("O")
        val enableAppUpdater5MinimumVersion: String?,
        @get:JsonProperty("h")
        val enableAppUpdater6MinimumVersion: String?,
        @get:JsonProperty("Q")
        val enableAppUpdaterOnUnsupportedMacMinimumVersion: String?,
        @get:JsonProperty("i")
        val enableAppUpdaterUseBetaChannelMinimumVersion: String?,
        @get:JsonProperty("c")
        val enableAutomaticDisablingGpuAccelerationForProblematicDevices: String?,
        @get:JsonProperty("z")
        val enableBaseWindowInAppWindowMinimumVersion: String?,
        @get:JsonProperty("Y")
        val enableCauCookieUserInfoMigrationMinimumVersion: String?,
        @get:JsonProperty("J")
        val enableCompleteTeamSwitchRpcsMinimumVersion: String?,
        @get:JsonProperty("L")
        val enableCompleteUserSwitchRpcsMinimumVersion: String?,
        @get:JsonProperty("B")
        val enableCreateDesignMenuEditExistingMinimumVersion: String?,
        @get:JsonProperty("2")
        val enableDesignCreationModalMinimumVersion: String?,
        @get:JsonProperty("D")
        val enableDragTabBetweenWindowMinimumVersion: String?,
        @get:JsonProperty("BB")
        val enableEncryptionFixInLocalPersistedStores: String?,
        @get:JsonProperty("P")
        val enableExtendedHardwareReportingMinimumVersion: String?,
        @get:JsonProperty("_")
        val enableHomeTabColorChangeMinimumVersion: String?,
        @get:JsonProperty("E")
        val enableDorveDex2MinimumVersion: String?,
        @get:JsonProperty("9")
        val enableHostDrivenNativeNotificationMinimumVersion: String?,
        @get:JsonProperty("3")
        val enableHostToGuestApiMigrationToChannelRpcMinimumVersion: String?,
        @get:JsonProperty("f")
        val enableIndexedDbUsageInAnalyticsMinimumVersion: String?,
        @get:JsonProperty("l")
        val enableLocalExportMinimumVersion: String?,
        @get:JsonProperty("b")
        val enableMetadataInLocallyExportedImagesMinimumVersion: String?,
        @get:JsonProperty("1")
        val enableMultipleAttachedTabViewsOnWindowsMinimumVersion: String?,
        @get:JsonProperty("U")
        val enableNetworkDiagnosticsHelperMinimumVersion: String?,
        @get:JsonProperty("a")
        val enableOfflineModeMenuItemMinimumVersion: String?,
        @get:JsonProperty("4")
        val enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion: String?,
        @get:JsonProperty("m")
        val enableProactiveTabDiscardingMinimumVersion: String?,
        @get:JsonProperty("I")
        val enableRecentDownloadsManagerMinimumVersion: String?,
        @get:JsonProperty("j")
        val enableRecordingMinimumVersion: String?,
        @get:JsonProperty("K")
        val enableSequenceViewerNavigation: String?,
        @get:JsonProperty("e")
        val enableStagedRefactorCodeFinal: String?,
        @get:JsonProperty("5")
        val enableTabDiscardingIconMinimumVersion: String?,
        @get:JsonProperty("8")
        val enableTabGroupingMinimumVersion: String?,
        @get:JsonProperty("S")
        val enableTabMemoryChangedAnalyticsEventMinimumVersion: String?,
        @get:JsonProperty("6")
        val enableTabMultiSelectMinimumVersion: String?,
        @get:JsonProperty("Z")
        val enableTabSwitchedAnalyticsEventMinimumVersion: String?,
        @get:JsonProperty("V")
        val enableTabThumbnailMinimumVersion: String?,
        @get:JsonProperty("T")
        val enableTelemetryRemoteExportMinimumVersion: String?,
        @get:JsonProperty("N")
        val enableTitleBarHighContrastSupportMinimumVersion: String?,
        @get:JsonProperty("7")
        val enableUniqueDesignTabMinimumVersion: String?,
        @get:JsonProperty("g")
        val enableUrgentTabDiscardingMinimumVersion: String?,
        @get:JsonProperty("W")
        val enableVisualWikiMinimumVersion: String?,
        @get:JsonProperty("X")
        val enableVisualWikiMinimumVersion2: String?,
        @get:JsonProperty("-")
        val enableTabViewRefactoringMinimumVersion: String?,
        @get:JsonProperty("BA")
        val enablePreloadEditorShellMinimumVersion: String?,
        @get:JsonProperty("q")
        val tabMaxInactiveMinutesOn2048MbOrLess: Int?,
        @get:JsonProperty("r")
        val tabMaxInactiveMinutesOn4009MbOrLess: Int?,
        @get:JsonProperty("s")
        val tabMaxInactiveMinutesOn6144MbOrLess: Int?,
        @get:JsonProperty("t")
        val tabMaxInactiveMinutesOn8192MbOrLess: Int?,
        @get:JsonProperty("u")
        val tabMaxInactiveMinutesOn10240MbOrLess: Int?,
        @get:JsonProperty("v")
        val tabMaxInactiveMinutesOn12288MbOrLess: Int?,
        @get:JsonProperty("w")
        val tabMaxInactiveMinutesOn16384MbOrLess: Int?,
        @get:JsonProperty("x")
        val tabMaxInactiveMinutesOn32768MbOrLess: Int?,
        @get:JsonProperty("y")
        val tabMaxInactiveMinutesOnMoreThan32768Mb: Int?,
        @get:JsonProperty("k")
        val tabThumbnailHoverTimeoutMs: Int?
    ) {
        // Returns a new instance built by the data-class copy. Each parameter defaults to this
        // instance's current value, so naming one argument changes only that property. For
        // example, flags.copySafe(tabThumbnailHoverTimeoutMs = 250) keeps every other property and
        // sets that one to 250. Passing null explicitly does not keep the old value; it clears the
        // property, because only the defaults carry values over. The receiver itself is never
        // changed, since all properties are val. Arguments are passed on by name, so this
        // parameter order need not match the constructor's.
        fun copySafe(
            enableAgentMinimumVersion: String? = this.enableAgentMinimumVersion,
            enableAppleBillingV2MinimumVersion: String? = this.enableAppleBillingV2MinimumVersion,
            enableAppLocaleAndProfileLocaleSyncMinimumVersion: String? =
                this.enableAppLocaleAndProfileLocaleSyncMinimumVersion,
            enableAppMemoryProfilerMinimumVersion: String? = this.enableAppMemoryProfilerMinimumVersion,
            enableAppStoreReviewPromptMinimumVersion: String? = this.enableAppStoreReviewPromptMinimumVersion,
            enableAppUpdater2MinimumVersion: String? = this.enableAppUpdater2MinimumVersion,
            enableAppUpdater3MinimumVersion: String? = this.enableAppUpdater3MinimumVersion,
            enableAppUpdater4MinimumVersion: String? = this.enableAppUpdater4MinimumVersion,
            enableAppUpdater5MinimumVersion: String? = this.enableAppUpdater5MinimumVersion,
            enableAppUpdater6MinimumVersion: String? = this.enableAppUpdater6MinimumVersion,
            enableAppUpdaterOnUnsupportedMacMinimumVersion: String? =
                this.enableAppUpdaterOnUnsupportedMacMinimumVersion,
            enableAppUpdaterUseBetaChannelMinimumVersion: String? =
                this.enableAppUpdaterUseBetaChannelMinimumVersion,
            enableAutomaticDisablingGpuAccelerationForProblematicDevices: String? =
                this.enableAutomaticDisablingGpuAccelerationForProblematicDevices,
            enableBaseWindowInAppWindowMinimumVersion: String? = this.enableBaseWindowInAppWindowMinimumVersion,
            enableCauCookieUserInfoMigrationMinimumVersion: String? =
                this.enableCauCookieUserInfoMigrationMinimumVersion,
            enableCompleteTeamSwitchRpcsMinimumVersion: String? = this.enableCompleteTeamSwitchRpcsMinimumVersion,
            enableCompleteUserSwitchRpcsMinimumVersion: String? = this.enableCompleteUserSwitchRpcsMinimumVersion,
            enableCreateDesignMenuEditExistingMinimumVersion: String? =
                this.enableCreateDesignMenuEditExistingMinimumVersion,
            enableDesignCreationModalMinimumVersion: String? = this.enableDesignCreationModalMinimumVersion,
            enableDragTabBetweenWindowMinimumVersion: String? = this.enableDragTabBetweenWindowMinimumVersion,
            enableEncryptionFixInLocalPersistedStores: String? = this.enableEncryptionFixInLocalPersistedStores,
            enableExtendedHardwareReportingMinimumVersion: String? =
                this.enableExtendedHardwareReportingMinimumVersion,
            enableHomeTabColorChangeMinimumVersion: String? = this.enableHomeTabColorChangeMinimumVersion,
            enableDorveDex2MinimumVersion: String? = this.enableDorveDex2MinimumVersion,
            enableHostDrivenNativeNotificationMinimumVersion: String? =
                this.enableHostDrivenNativeNotificationMinimumVersion,
            enableHostToGuestApiMigrationToChannelRpcMinimumVersion: String? =
                this.enableHostToGuestApiMigrationToChannelRpcMinimumVersion,
            enableIndexedDbUsageInAnalyticsMinimumVersion: String? =
                this.enableIndexedDbUsageInAnalyticsMinimumVersion,
            enableLocalExportMinimumVersion: String? = this.enableLocalExportMinimumVersion,
            enableMetadataInLocallyExportedImagesMinimumVersion: String? =
                this.enableMetadataInLocallyExportedImagesMinimumVersion,
            enableMultipleAttachedTabViewsOnWindowsMinimumVersion: String? =
                this.enableMultipleAttachedTabViewsOnWindowsMinimumVersion,
            enableNetworkDiagnosticsHelperMinimumVersion: String? =
                this.enableNetworkDiagnosticsHelperMinimumVersion,
            enableOfflineModeMenuItemMinimumVersion: String? = this.enableOfflineModeMenuItemMinimumVersion,
            enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion: String? =
                this.enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion,
            enableProactiveTabDiscardingMinimumVersion: String? = this.enableProactiveTabDiscardingMinimumVersion,
            enableRecentDownloadsManagerMinimumVersion: String? = this.enableRecentDownloadsManagerMinimumVersion,
            enableRecordingMinimumVersion: String? = this.enableRecordingMinimumVersion,
            enableSequenceViewerNavigation: String? = this.enableSequenceViewerNavigation,
            enableStagedRefactorCodeFinal: String? = this.enableStagedRefactorCodeFinal,
            enableTabDiscardingIconMinimumVersion: String? = this.enableTabDiscardingIconMinimumVersion,
            enableTabGroupingMinimumVersion: String? = this.enableTabGroupingMinimumVersion,
            enableTabMemoryChangedAnalyticsEventMinimumVersion: String? =
                this.enableTabMemoryChangedAnalyticsEventMinimumVersion,
            enableTabMultiSelectMinimumVersion: String? = this.enableTabMultiSelectMinimumVersion,
            enableTabSwitchedAnalyticsEventMinimumVersion: String? =
                this.enableTabSwitchedAnalyticsEventMinimumVersion,
            enableTabThumbnailMinimumVersion: String? = this.enableTabThumbnailMinimumVersion,
            enableTelemetryRemoteExportMinimumVersion: String? = this.enableTelemetryRemoteExportMinimumVersion,
            enableTitleBarHighContrastSupportMinimumVersion: String? =
                this.enableTitleBarHighContrastSupportMinimumVersion,
            enableUniqueDesignTabMinimumVersion: String? = this.enableUniqueDesignTabMinimumVersion,
            enableUrgentTabDiscardingMinimumVersion: String? = this.enableUrgentTabDiscardingMinimumVersion,
            enableVisualWikiMinimumVersion: String? = this.enableVisualWikiMinimumVersion,
            enableVisualWikiMinimumVersion2: String? = this.enableVisualWikiMinimumVersion2,
            enableTabViewRefactoringMinimumVersion: String? = this.enableTabViewRefactoringMinimumVersion,
            enablePreloadEditorShellMinimumVersion: String? = this.enablePreloadEditorShellMinimumVersion,
            tabMaxInactiveMinutesOn2048MbOrLess: Int? = this.tabMaxInactiveMinutesOn2048MbOrLess,
            tabMaxInactiveMinutesOn4009MbOrLess: Int? = this.tabMaxInactiveMinutesOn4009MbOrLess,
            tabMaxInactiveMinutesOn6144MbOrLess: Int? = this.tabMaxInactiveMinutesOn6144MbOrLess,
            tabMaxInactiveMinutesOn8192MbOrLess: Int? = this.tabMaxInactiveMinutesOn8192MbOrLess,
            tabMaxInactiveMinutesOn10240MbOrLess: Int? = this.tabMaxInactiveMinutesOn10240MbOrLess,
            tabMaxInactiveMinutesOn12288MbOrLess: Int? = this.tabMaxInactiveMinutesOn12288MbOrLess,
            tabMaxInactiveMinutesOn16384MbOrLess: Int? = this.tabMaxInactiveMinutesOn16384MbOrLess,
            tabMaxInactiveMinutesOn32768MbOrLess: Int? = this.tabMaxInactiveMinutesOn32768MbOrLess,
            tabMaxInactiveMinutesOnMoreThan32768Mb: Int? = this.tabMaxInactiveMinutesOnMoreThan32768Mb,
            tabThumbnailHoverTimeoutMs: Int? = this.tabThumbnailHoverTimeoutMs
        ): DesktopFlags = copy(
            enableAgentMinimumVersion = enableAgentMinimumVersion,
            enableAppleBillingV2MinimumVersion = enableAppleBillingV2MinimumVersion,
            enableAppLocaleAndProfileLocaleSyncMinimumVersion =
            enableAppLocaleAndProfileLocaleSyncMinimumVersion,
            enableAppMemoryProfilerMinimumVersion = enableAppMemoryProfilerMinimumVersion,
            enableAppStoreReviewPromptMinimumVersion =
            enableAppStoreReviewPromptMinimumVersion,
            enableAppUpdater2MinimumVersion = enableAppUpdater2MinimumVersion,
            enableAppUpdater3MinimumVersion = enableAppUpdater3MinimumVersion,
            enableAppUpdater4MinimumVersion = enableAppUpdater4MinimumVersion,
            enableAppUpdater5MinimumVersion = enableAppUpdater5MinimumVersion,
            enableAppUpdater6MinimumVersion = enableAppUpdater6MinimumVersion,
            enableAppUpdaterOnUnsupportedMacMinimumVersion =
            enableAppUpdaterOnUnsupportedMacMinimumVersion,
            enableAppUpdaterUseBetaChannelMinimumVersion =
            enableAppUpdaterUseBetaChannelMinimumVersion,
            enableAutomaticDisablingGpuAccelerationForProblematicDevices =
            enableAutomaticDisablingGpuAccelerationForProblematicDevices,
            enableBaseWindowInAppWindowMinimumVersion = enableBaseWindowInAppWindowMinimumVersion,
            enableCauCookieUserInfoMigrationMinimumVersion =
            enableCauCookieUserInfoMigrationMinimumVersion,
            enableCompleteTeamSwitchRpcsMinimumVersion = enableCompleteTeamSwitchRpcsMinimumVersion,
            enableCompleteUserSwitchRpcsMinimumVersion = enableCompleteUserSwitchRpcsMinimumVersion,
            enableCreateDesignMenuEditExistingMinimumVersion =
            enableCreateDesignMenuEditExistingMinimumVersion,
            enableDesignCreationModalMinimumVersion = enableDesignCreationModalMinimumVersion,
            enableDragTabBetweenWindowMinimumVersion = enableDragTabBetweenWindowMinimumVersion,
            enableEncryptionFixInLocalPersistedStores = enableEncryptionFixInLocalPersistedStores,
            enableExtendedHardwareReportingMinimumVersion =
            enableExtendedHardwareReportingMinimumVersion,
            enableHomeTabColorChangeMinimumVersion = enableHomeTabColorChangeMinimumVersion,
            enableDorveDex2MinimumVersion = enableDorveDex2MinimumVersion,
            enableHostDrivenNativeNotificationMinimumVersion =
            enableHostDrivenNativeNotificationMinimumVersion,
            enableHostToGuestApiMigrationToChannelRpcMinimumVersion =
            enableHostToGuestApiMigrationToChannelRpcMinimumVersion,
            enableIndexedDbUsageInAnalyticsMinimumVersion =
            enableIndexedDbUsageInAnalyticsMinimumVersion,
            enableLocalExportMinimumVersion = enableLocalExportMinimumVersion,
            enableMetadataInLocallyExportedImagesMinimumVersion =
            enableMetadataInLocallyExportedImagesMinimumVersion,
            enableMultipleAttachedTabViewsOnWindowsMinimumVersion =
            enableMultipleAttachedTabViewsOnWindowsMinimumVersion,
            enableNetworkDiagnosticsHelperMinimumVersion =
            enableNetworkDiagnosticsHelperMinimumVersion,
            enableOfflineModeMenuItemMinimumVersion = enableOfflineModeMenuItemMinimumVersion,
            enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion =
            enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion,
            enableProactiveTabDiscardingMinimumVersion =
            enableProactiveTabDiscardingMinimumVersion,
            enableRecentDownloadsManagerMinimumVersion = enableRecentDownloadsManagerMinimumVersion,
            enableRecordingMinimumVersion = enableRecordingMinimumVersion,
            enableSequenceViewerNavigation = enableSequenceViewerNavigation,
            enableStagedRefactorCodeFinal = enableStagedRefactorCodeFinal,
            enableTabDiscardingIconMinimumVersion = enableTabDiscardingIconMinimumVersion,
            enableTabGroupingMinimumVersion = enableTabGroupingMinimumVersion,
            enableTabMemoryChangedAnalyticsEventMinimumVersion =
            enableTabMemoryChangedAnalyticsEventMinimumVersion,
            enableTabMultiSelectMinimumVersion = enableTabMultiSelectMinimumVersion,
            enableTabSwitchedAnalyticsEventMinimumVersion =
            enableTabSwitchedAnalyticsEventMinimumVersion,
            enableTabThumbnailMinimumVersion = enableTabThumbnailMinimumVersion,
            enableTelemetryRemoteExportMinimumVersion = enableTelemetryRemoteExportMinimumVersion,
            enableTitleBarHighContrastSupportMinimumVersion =
            enableTitleBarHighContrastSupportMinimumVersion,
            enableUniqueDesignTabMinimumVersion = enableUniqueDesignTabMinimumVersion,
            enableUrgentTabDiscardingMinimumVersion = enableUrgentTabDiscardingMinimumVersion,
            enableVisualWikiMinimumVersion = enableVisualWikiMinimumVersion,
            enableVisualWikiMinimumVersion2 = enableVisualWikiMinimumVersion2,
            enableTabViewRefactoringMinimumVersion = enableTabViewRefactoringMinimumVersion,
            enablePreloadEditorShellMinimumVersion = enablePreloadEditorShellMinimumVersion,
            tabMaxInactiveMinutesOn2048MbOrLess = tabMaxInactiveMinutesOn2048MbOrLess,
            tabMaxInactiveMinutesOn4009MbOrLess = tabMaxInactiveMinutesOn4009MbOrLess,
            tabMaxInactiveMinutesOn6144MbOrLess = tabMaxInactiveMinutesOn6144MbOrLess,
            tabMaxInactiveMinutesOn8192MbOrLess = tabMaxInactiveMinutesOn8192MbOrLess,
            tabMaxInactiveMinutesOn10240MbOrLess = tabMaxInactiveMinutesOn10240MbOrLess,
            tabMaxInactiveMinutesOn12288MbOrLess = tabMaxInactiveMinutesOn12288MbOrLess,
            tabMaxInactiveMinutesOn16384MbOrLess = tabMaxInactiveMinutesOn16384MbOrLess,
            tabMaxInactiveMinutesOn32768MbOrLess = tabMaxInactiveMinutesOn32768MbOrLess,
            tabMaxInactiveMinutesOnMoreThan32768Mb = tabMaxInactiveMinutesOnMoreThan32768Mb,
            tabThumbnailHoverTimeoutMs = tabThumbnailHoverTimeoutMs
        )

        // Holds the public ways to create an instance from outside the class, because the primary
        // constructor is private.
        companion object {
            // Lets callers write DesktopFlags(...) as if it were a constructor call. Kotlin
            // resolves that call to this operator on the companion, since the real constructor is
            // private. Every parameter defaults to null, so DesktopFlags() gives an instance with
            // all properties null, and DesktopFlags(enableRecordingMinimumVersion = "x") sets only
            // that one. Nothing is checked or converted; each value is passed on unchanged. Use
            // named arguments, because many neighbouring parameters share a type and a positional
            // slip would still compile.
            operator fun invoke(
                enableAgentMinimumVersion: String? = null,
                enableAppleBillingV2MinimumVersion: String? = null,
                enableAppLocaleAndProfileLocaleSyncMinimumVersion: String? = null,
                enableAppMemoryProfilerMinimumVersion: String? = null,
                enableAppStoreReviewPromptMinimumVersion: String? = null,
                enableAppUpdater2MinimumVersion: String? = null,
                enableAppUpdater3MinimumVersion: String? = null,
                enableAppUpdater4MinimumVersion: String? = null,
                enableAppUpdater5MinimumVersion: String? = null,
                enableAppUpdater6MinimumVersion: String? = null,
                enableAppUpdaterOnUnsupportedMacMinimumVersion: String? = null,
                enableAppUpdaterUseBetaChannelMinimumVersion: String? = null,
                enableAutomaticDisablingGpuAccelerationForProblematicDevices: String? = null,
                enableBaseWindowInAppWindowMinimumVersion: String? = null,
                enableCauCookieUserInfoMigrationMinimumVersion: String? = null,
                enableCompleteTeamSwitchRpcsMinimumVersion: String? = null,
                enableCompleteUserSwitchRpcsMinimumVersion: String? = null,
                enableCreateDesignMenuEditExistingMinimumVersion: String? = null,
                enableDesignCreationModalMinimumVersion: String? = null,
                enableDragTabBetweenWindowMinimumVersion: String? = null,
                enableEncryptionFixInLocalPersistedStores: String? = null,
                enableExtendedHardwareReportingMinimumVersion: String? = null,
                enableHomeTabColorChangeMinimumVersion: String? = null,
                enableDorveDex2MinimumVersion: String? = null,
                enableHostDrivenNativeNotificationMinimumVersion: String? = null,
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion: String? = null,
                enableIndexedDbUsageInAnalyticsMinimumVersion: String? = null,
                enableLocalExportMinimumVersion: String? = null,
                enableMetadataInLocallyExportedImagesMinimumVersion: String? = null,
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion: String? = null,
                enableNetworkDiagnosticsHelperMinimumVersion: String? = null,
                enableOfflineModeMenuItemMinimumVersion: String? = null,
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion: String? = null,
                enableProactiveTabDiscardingMinimumVersion: String? = null,
                enableRecentDownloadsManagerMinimumVersion: String? = null,
                enableRecordingMinimumVersion: String? = null,
                enableSequenceViewerNavigation: String? = null,
                enableStagedRefactorCodeFinal: String? = null,
                enableTabDiscardingIconMinimumVersion: String? = null,
                enableTabGroupingMinimumVersion: String? = null,
                enableTabMemoryChangedAnalyticsEventMinimumVersion: String? = null,
                enableTabMultiSelectMinimumVersion: String? = null,
                enableTabSwitchedAnalyticsEventMinimumVersion: String? = null,
                enableTabThumbnailMinimumVersion: String? = null,
                enableTelemetryRemoteExportMinimumVersion: String? = null,
                enableTitleBarHighContrastSupportMinimumVersion: String? = null,
                enableUniqueDesignTabMinimumVersion: String? = null,
                enableUrgentTabDiscardingMinimumVersion: String? = null,
                enableVisualWikiMinimumVersion: String? = null,
                enableVisualWikiMinimumVersion2: String? = null,
                enableTabViewRefactoringMinimumVersion: String? = null,
                enablePreloadEditorShellMinimumVersion: String? = null,
                tabMaxInactiveMinutesOn2048MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn4009MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn6144MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn8192MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn10240MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn12288MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn16384MbOrLess: Int? = null,
                tabMaxInactiveMinutesOn32768MbOrLess: Int? = null,
                tabMaxInactiveMinutesOnMoreThan32768Mb: Int? = null,
                tabThumbnailHoverTimeoutMs: Int? = null
            ): DesktopFlags = DesktopFlags(
                enableAgentMinimumVersion = enableAgentMinimumVersion,
                enableAppleBillingV2MinimumVersion = enableAppleBillingV2MinimumVersion,
                enableAppLocaleAndProfileLocaleSyncMinimumVersion =
                enableAppLocaleAndProfileLocaleSyncMinimumVersion,
                enableAppMemoryProfilerMinimumVersion = enableAppMemoryProfilerMinimumVersion,
                enableAppStoreReviewPromptMinimumVersion =
                enableAppStoreReviewPromptMinimumVersion,
                enableAppUpdater2MinimumVersion = enableAppUpdater2MinimumVersion,
                enableAppUpdater3MinimumVersion = enableAppUpdater3MinimumVersion,
                enableAppUpdater4MinimumVersion = enableAppUpdater4MinimumVersion,
                enableAppUpdater5MinimumVersion = enableAppUpdater5MinimumVersion,
                enableAppUpdater6MinimumVersion = enableAppUpdater6MinimumVersion,
                enableAppUpdaterOnUnsupportedMacMinimumVersion =
                enableAppUpdaterOnUnsupportedMacMinimumVersion,
                enableAppUpdaterUseBetaChannelMinimumVersion =
                enableAppUpdaterUseBetaChannelMinimumVersion,
                enableAutomaticDisablingGpuAccelerationForProblematicDevices =
                enableAutomaticDisablingGpuAccelerationForProblematicDevices,
                enableBaseWindowInAppWindowMinimumVersion = enableBaseWindowInAppWindowMinimumVersion,
                enableCauCookieUserInfoMigrationMinimumVersion =
                enableCauCookieUserInfoMigrationMinimumVersion,
                enableCompleteTeamSwitchRpcsMinimumVersion = enableCompleteTeamSwitchRpcsMinimumVersion,
                enableCompleteUserSwitchRpcsMinimumVersion = enableCompleteUserSwitchRpcsMinimumVersion,
                enableCreateDesignMenuEditExistingMinimumVersion =
                enableCreateDesignMenuEditExistingMinimumVersion,
                enableDesignCreationModalMinimumVersion = enableDesignCreationModalMinimumVersion,
                enableDragTabBetweenWindowMinimumVersion = enableDragTabBetweenWindowMinimumVersion,
                enableEncryptionFixInLocalPersistedStores = enableEncryptionFixInLocalPersistedStores,
                enableExtendedHardwareReportingMinimumVersion =
                enableExtendedHardwareReportingMinimumVersion,
                enableHomeTabColorChangeMinimumVersion = enableHomeTabColorChangeMinimumVersion,
                enableDorveDex2MinimumVersion = enableDorveDex2MinimumVersion,
                enableHostDrivenNativeNotificationMinimumVersion =
                enableHostDrivenNativeNotificationMinimumVersion,
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion =
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion,
                enableIndexedDbUsageInAnalyticsMinimumVersion =
                enableIndexedDbUsageInAnalyticsMinimumVersion,
                enableLocalExportMinimumVersion = enableLocalExportMinimumVersion,
                enableMetadataInLocallyExportedImagesMinimumVersion =
                enableMetadataInLocallyExportedImagesMinimumVersion,
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion =
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion,
                enableNetworkDiagnosticsHelperMinimumVersion =
                enableNetworkDiagnosticsHelperMinimumVersion,
                enableOfflineModeMenuItemMinimumVersion = enableOfflineModeMenuItemMinimumVersion,
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion =
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion,
                enableProactiveTabDiscardingMinimumVersion =
                enableProactiveTabDiscardingMinimumVersion,
                enableRecentDownloadsManagerMinimumVersion = enableRecentDownloadsManagerMinimumVersion,
                enableRecordingMinimumVersion = enableRecordingMinimumVersion,
                enableSequenceViewerNavigation = enableSequenceViewerNavigation,
                enableStagedRefactorCodeFinal = enableStagedRefactorCodeFinal,
                enableTabDiscardingIconMinimumVersion = enableTabDiscardingIconMinimumVersion,
                enableTabGroupingMinimumVersion = enableTabGroupingMinimumVersion,
                enableTabMemoryChangedAnalyticsEventMinimumVersion =
                enableTabMemoryChangedAnalyticsEventMinimumVersion,
                enableTabMultiSelectMinimumVersion = enableTabMultiSelectMinimumVersion,
                enableTabSwitchedAnalyticsEventMinimumVersion =
                enableTabSwitchedAnalyticsEventMinimumVersion,
                enableTabThumbnailMinimumVersion = enableTabThumbnailMinimumVersion,
                enableTelemetryRemoteExportMinimumVersion = enableTelemetryRemoteExportMinimumVersion,
                enableTitleBarHighContrastSupportMinimumVersion =
                enableTitleBarHighContrastSupportMinimumVersion,
                enableUniqueDesignTabMinimumVersion = enableUniqueDesignTabMinimumVersion,
                enableUrgentTabDiscardingMinimumVersion = enableUrgentTabDiscardingMinimumVersion,
                enableVisualWikiMinimumVersion = enableVisualWikiMinimumVersion,
                enableVisualWikiMinimumVersion2 = enableVisualWikiMinimumVersion2,
                enableTabViewRefactoringMinimumVersion = enableTabViewRefactoringMinimumVersion,
                enablePreloadEditorShellMinimumVersion = enablePreloadEditorShellMinimumVersion,
                tabMaxInactiveMinutesOn2048MbOrLess = tabMaxInactiveMinutesOn2048MbOrLess,
                tabMaxInactiveMinutesOn4009MbOrLess = tabMaxInactiveMinutesOn4009MbOrLess,
                tabMaxInactiveMinutesOn6144MbOrLess = tabMaxInactiveMinutesOn6144MbOrLess,
                tabMaxInactiveMinutesOn8192MbOrLess = tabMaxInactiveMinutesOn8192MbOrLess,
                tabMaxInactiveMinutesOn10240MbOrLess = tabMaxInactiveMinutesOn10240MbOrLess,
                tabMaxInactiveMinutesOn12288MbOrLess = tabMaxInactiveMinutesOn12288MbOrLess,
                tabMaxInactiveMinutesOn16384MbOrLess = tabMaxInactiveMinutesOn16384MbOrLess,
                tabMaxInactiveMinutesOn32768MbOrLess = tabMaxInactiveMinutesOn32768MbOrLess,
                tabMaxInactiveMinutesOnMoreThan32768Mb = tabMaxInactiveMinutesOnMoreThan32768Mb,
                tabThumbnailHoverTimeoutMs = tabThumbnailHoverTimeoutMs
            )

            // This is Jackson's entry point for reading. @JsonCreator marks it as the factory, and
            // @JvmStatic emits it as a static method on DesktopFlags, where Jackson looks for
            // static factories. Without @JvmStatic it would exist only on the companion object.
            // Jackson matches each JSON key to the parameter with the same @JsonProperty name, not
            // by position. With default settings a missing key arrives as null, so {"k": 300}
            // yields tabThumbnailHoverTimeoutMs 300 and everything else null. Each key here must
            // equal the one on the matching getter.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                enableAgentMinimumVersion: String?,
                @JsonProperty("0")
                enableAppleBillingV2MinimumVersion: String?,
                @JsonProperty("M")
                enableAppLocaleAndProfileLocaleSyncMinimumVersion: String?,
                @JsonProperty("d")
                enableAppMemoryProfilerMinimumVersion: String?,
                @JsonProperty("R")
                enableAppStoreReviewPromptMinimumVersion: String?,
                @JsonProperty("F")
                enableAppUpdater2MinimumVersion: String?,
                @JsonProperty("H")
                enableAppUpdater3MinimumVersion: String?,
                @JsonProperty("G")
                enableAppUpdater4MinimumVersion: String?,
                @JsonProperty("O")
                enableAppUpdater5MinimumVersion: String?,
                @JsonProperty("h")
                enableAppUpdater6MinimumVersion: String?,
                @JsonProperty("Q")
                enableAppUpdaterOnUnsupportedMacMinimumVersion: String?,
                @JsonProperty("i")
                enableAppUpdaterUseBetaChannelMinimumVersion: String?,
                @JsonProperty("c")
                enableAutomaticDisablingGpuAccelerationForProblematicDevices: String?,
                @JsonProperty("z")
                enableBaseWindowInAppWindowMinimumVersion: String?,
                @JsonProperty("Y")
                enableCauCookieUserInfoMigrationMinimumVersion: String?,
                @JsonProperty("J")
                enableCompleteTeamSwitchRpcsMinimumVersion: String?,
                @JsonProperty("L")
                enableCompleteUserSwitchRpcsMinimumVersion: String?,
                @JsonProperty("B")
                enableCreateDesignMenuEditExistingMinimumVersion: String?,
                @JsonProperty("2")
                enableDesignCreationModalMinimumVersion: String?,
                @JsonProperty("D")
                enableDragTabBetweenWindowMinimumVersion: String?,
                @JsonProperty("BB")
                enableEncryptionFixInLocalPersistedStores: String?,
                @JsonProperty("P")
                enableExtendedHardwareReportingMinimumVersion: String?,
                @JsonProperty("_")
                enableHomeTabColorChangeMinimumVersion: String?,
                @JsonProperty("E")
                enableDorveDex2MinimumVersion: String?,
                @JsonProperty("9")
                enableHostDrivenNativeNotificationMinimumVersion: String?,
                @JsonProperty("3")
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion: String?,
                @JsonProperty("f")
                enableIndexedDbUsageInAnalyticsMinimumVersion: String?,
                @JsonProperty("l")
                enableLocalExportMinimumVersion: String?,
                @JsonProperty("b")
                enableMetadataInLocallyExportedImagesMinimumVersion: String?,
                @JsonProperty("1")
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion: String?,
                @JsonProperty("U")
                enableNetworkDiagnosticsHelperMinimumVersion: String?,
                @JsonProperty("a")
                enableOfflineModeMenuItemMinimumVersion: String?,
                @JsonProperty("4")
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion: String?,
                @JsonProperty("m")
                enableProactiveTabDiscardingMinimumVersion: String?,
                @JsonProperty("I")
                enableRecentDownloadsManagerMinimumVersion: String?,
                @JsonProperty("j")
                enableRecordingMinimumVersion: String?,
                @JsonProperty("K")
                enableSequenceViewerNavigation: String?,
                @JsonProperty("e")
                enableStagedRefactorCodeFinal: String?,
                @JsonProperty("5")
                enableTabDiscardingIconMinimumVersion: String?,
                @JsonProperty("8")
                enableTabGroupingMinimumVersion: String?,
                @JsonProperty("S")
                enableTabMemoryChangedAnalyticsEventMinimumVersion: String?,
                @JsonProperty("6")
                enableTabMultiSelectMinimumVersion: String?,
                @JsonProperty("Z")
                enableTabSwitchedAnalyticsEventMinimumVersion: String?,
                @JsonProperty("V")
                enableTabThumbnailMinimumVersion: String?,
                @JsonProperty("T")
                enableTelemetryRemoteExportMinimumVersion: String?,
                @JsonProperty("N")
                enableTitleBarHighContrastSupportMinimumVersion: String?,
                @JsonProperty("7")
                enableUniqueDesignTabMinimumVersion: String?,
                @JsonProperty("g")
                enableUrgentTabDiscardingMinimumVersion: String?,
                @JsonProperty("W")
                enableVisualWikiMinimumVersion: String?,
                @JsonProperty("X")
                enableVisualWikiMinimumVersion2: String?,
                @JsonProperty("-")
                enableTabViewRefactoringMinimumVersion: String?,
                @JsonProperty("BA")
                enablePreloadEditorShellMinimumVersion: String?,
                @JsonProperty("q")
                tabMaxInactiveMinutesOn2048MbOrLess: Int?,
                @JsonProperty("r")
                tabMaxInactiveMinutesOn4009MbOrLess: Int?,
                @JsonProperty("s")
                tabMaxInactiveMinutesOn6144MbOrLess: Int?,
                @JsonProperty("t")
                tabMaxInactiveMinutesOn8192MbOrLess: Int?,
                @JsonProperty("u")
                tabMaxInactiveMinutesOn10240MbOrLess: Int?,
                @JsonProperty("v")
                tabMaxInactiveMinutesOn12288MbOrLess: Int?,
                @JsonProperty("w")
                tabMaxInactiveMinutesOn16384MbOrLess: Int?,
                @JsonProperty("x")
                tabMaxInactiveMinutesOn32768MbOrLess: Int?,
                @JsonProperty("y")
                tabMaxInactiveMinutesOnMoreThan32768Mb: Int?,
                @JsonProperty("k")
                tabThumbnailHoverTimeoutMs: Int?
            ): DesktopFlags = DesktopFlags(
                enableAgentMinimumVersion = enableAgentMinimumVersion,
                enableAppleBillingV2MinimumVersion = enableAppleBillingV2MinimumVersion,
                enableAppLocaleAndProfileLocaleSyncMinimumVersion =
                enableAppLocaleAndProfileLocaleSyncMinimumVersion,
                enableAppMemoryProfilerMinimumVersion = enableAppMemoryProfilerMinimumVersion,
                enableAppStoreReviewPromptMinimumVersion =
                enableAppStoreReviewPromptMinimumVersion,
                enableAppUpdater2MinimumVersion = enableAppUpdater2MinimumVersion,
                enableAppUpdater3MinimumVersion = enableAppUpdater3MinimumVersion,
                enableAppUpdater4MinimumVersion = enableAppUpdater4MinimumVersion,
                enableAppUpdater5MinimumVersion = enableAppUpdater5MinimumVersion,
                enableAppUpdater6MinimumVersion = enableAppUpdater6MinimumVersion,
                enableAppUpdaterOnUnsupportedMacMinimumVersion =
                enableAppUpdaterOnUnsupportedMacMinimumVersion,
                enableAppUpdaterUseBetaChannelMinimumVersion =
                enableAppUpdaterUseBetaChannelMinimumVersion,
                enableAutomaticDisablingGpuAccelerationForProblematicDevices =
                enableAutomaticDisablingGpuAccelerationForProblematicDevices,
                enableBaseWindowInAppWindowMinimumVersion = enableBaseWindowInAppWindowMinimumVersion,
                enableCauCookieUserInfoMigrationMinimumVersion =
                enableCauCookieUserInfoMigrationMinimumVersion,
                enableCompleteTeamSwitchRpcsMinimumVersion = enableCompleteTeamSwitchRpcsMinimumVersion,
                enableCompleteUserSwitchRpcsMinimumVersion = enableCompleteUserSwitchRpcsMinimumVersion,
                enableCreateDesignMenuEditExistingMinimumVersion =
                enableCreateDesignMenuEditExistingMinimumVersion,
                enableDesignCreationModalMinimumVersion = enableDesignCreationModalMinimumVersion,
                enableDragTabBetweenWindowMinimumVersion = enableDragTabBetweenWindowMinimumVersion,
                enableEncryptionFixInLocalPersistedStores = enableEncryptionFixInLocalPersistedStores,
                enableExtendedHardwareReportingMinimumVersion =
                enableExtendedHardwareReportingMinimumVersion,
                enableHomeTabColorChangeMinimumVersion = enableHomeTabColorChangeMinimumVersion,
                enableDorveDex2MinimumVersion = enableDorveDex2MinimumVersion,
                enableHostDrivenNativeNotificationMinimumVersion =
                enableHostDrivenNativeNotificationMinimumVersion,
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion =
                enableHostToGuestApiMigrationToChannelRpcMinimumVersion,
                enableIndexedDbUsageInAnalyticsMinimumVersion =
                enableIndexedDbUsageInAnalyticsMinimumVersion,
                enableLocalExportMinimumVersion = enableLocalExportMinimumVersion,
                enableMetadataInLocallyExportedImagesMinimumVersion =
                enableMetadataInLocallyExportedImagesMinimumVersion,
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion =
                enableMultipleAttachedTabViewsOnWindowsMinimumVersion,
                enableNetworkDiagnosticsHelperMinimumVersion =
                enableNetworkDiagnosticsHelperMinimumVersion,
                enableOfflineModeMenuItemMinimumVersion = enableOfflineModeMenuItemMinimumVersion,
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion =
                enablePageBeforeUnloadCheckBeforeTabCloseMinimumVersion,
                enableProactiveTabDiscardingMinimumVersion =
                enableProactiveTabDiscardingMinimumVersion,
                enableRecentDownloadsManagerMinimumVersion = enableRecentDownloadsManagerMinimumVersion,
                enableRecordingMinimumVersion = enableRecordingMinimumVersion,
                enableSequenceViewerNavigation = enableSequenceViewerNavigation,
                enableStagedRefactorCodeFinal = enableStagedRefactorCodeFinal,
                enableTabDiscardingIconMinimumVersion = enableTabDiscardingIconMinimumVersion,
                enableTabGroupingMinimumVersion = enableTabGroupingMinimumVersion,
                enableTabMemoryChangedAnalyticsEventMinimumVersion =
                enableTabMemoryChangedAnalyticsEventMinimumVersion,
                enableTabMultiSelectMinimumVersion = enableTabMultiSelectMinimumVersion,
                enableTabSwitchedAnalyticsEventMinimumVersion =
                enableTabSwitchedAnalyticsEventMinimumVersion,
                enableTabThumbnailMinimumVersion = enableTabThumbnailMinimumVersion,
                enableTelemetryRemoteExportMinimumVersion = enableTelemetryRemoteExportMinimumVersion,
                enableTitleBarHighContrastSupportMinimumVersion =
                enableTitleBarHighContrastSupportMinimumVersion,
                enableUniqueDesignTabMinimumVersion = enableUniqueDesignTabMinimumVersion,
                enableUrgentTabDiscardingMinimumVersion = enableUrgentTabDiscardingMinimumVersion,
                enableVisualWikiMinimumVersion = enableVisualWikiMinimumVersion,
                enableVisualWikiMinimumVersion2 = enableVisualWikiMinimumVersion2,
                enableTabViewRefactoringMinimumVersion = enableTabViewRefactoringMinimumVersion,
                enablePreloadEditorShellMinimumVersion = enablePreloadEditorShellMinimumVersion,
                tabMaxInactiveMinutesOn2048MbOrLess = tabMaxInactiveMinutesOn2048MbOrLess,
                tabMaxInactiveMinutesOn4009MbOrLess = tabMaxInactiveMinutesOn4009MbOrLess,
                tabMaxInactiveMinutesOn6144MbOrLess = tabMaxInactiveMinutesOn6144MbOrLess,
                tabMaxInactiveMinutesOn8192MbOrLess = tabMaxInactiveMinutesOn8192MbOrLess,
                tabMaxInactiveMinutesOn10240MbOrLess = tabMaxInactiveMinutesOn10240MbOrLess,
                tabMaxInactiveMinutesOn12288MbOrLess = tabMaxInactiveMinutesOn12288MbOrLess,
                tabMaxInactiveMinutesOn16384MbOrLess = tabMaxInactiveMinutesOn16384MbOrLess,
                tabMaxInactiveMinutesOn32768MbOrLess = tabMaxInactiveMinutesOn32768MbOrLess,
                tabMaxInactiveMinutesOnMoreThan32768Mb = tabMaxInactiveMinutesOnMoreThan32768Mb,
                tabThumbnailHoverTimeoutMs = tabThumbnailHoverTimeoutMs
            )
        }
    }
}
