/*
 * Holds the publish menu's UI state as one immutable value of 21 nullable fields and maps it to
 * and from JSON under one-letter keys through Jackson. Each field is either a nested state object
 * from another feature package or a flag or id. Reading JSON goes through the companion's fromJson
 * creator into the private constructor. Writing goes through the annotated getters, so each key
 * must match between a getter and its creator parameter. Other code builds values with the
 * companion's invoke, where every field defaults to null, and derives changed values with copySafe
 * because the generated copy is kept private.
 */
package com.lorretor.design.frontend.ui.editor.publish.dto

import com.lorretor.design.frontend.ui.editor.presentation.dto.PresentationUiStateProto.PresentationUiState
import com.lorretor.design.frontend.ui.editor.print.dto.PrintUiStateProto.PrintUiState
import com.lorretor.design.frontend.ui.editor.publish.approval_workflow.dto.ApprovalWorkflowUiStateProto.ApprovalWorkflowUiState
import com.lorretor.design.frontend.ui.editor.publish.apps.dto.AppsUiStateProto.AppsUiState
import com.lorretor.design.frontend.ui.editor.publish.brand_templates.dto.BrandTemplatesUiStateProto.BrandTemplatesUiState
import com.lorretor.design.frontend.ui.editor.publish.classwork.dto.ClassworkUiStateProto.ClassworkUiState
import com.lorretor.design.frontend.ui.editor.publish.collaborate.dto.CollaborateUiStateProto.CollaborateUiState
import com.lorretor.design.frontend.ui.editor.publish.designinsights.dto.DesignInsightsUiStateProto.DesignInsightsUiState
import com.lorretor.design.frontend.ui.editor.publish.education.dto.LmsUiStateProto.LmsUiState
import com.lorretor.design.frontend.ui.editor.publish.lesson.dto.LessonUiStateProto.LessonUiState
import com.lorretor.design.frontend.ui.editor.publish.marketplace.dto.MarketplaceUiStateProto.MarketplaceUiState
import com.lorretor.design.frontend.ui.editor.publish.print_connect.dto.PrintConnectUiStateProto.PrintConnectUiState
import com.lorretor.design.frontend.ui.editor.publish.snapshots.dto.SnapshotsUiStateProto.SnapshotsUiState
import com.lorretor.design.frontend.ui.editor.publish.success_panel.dto.SuccessPanelUiStateProto.SuccessPanelUiState
import com.lorretor.design.frontend.ui.editor.publish.website.dto.WebsiteUiStateProto.WebsiteUiState
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as an enclosing scope for PublishUiState and has no state or members of its own;
 * callers refer to PublishUiStateProto.PublishUiState or import the nested type directly, as the
 * other states here are imported.
 */
class PublishUiStateProto {

    @ConsistentCopyVisibility
    data class PublishUiState private constructor(
        @get:JsonProperty("A")
        val primaryOptionId: String?,
        @get:JsonProperty("D")
        val apps: AppsUiState?,
        @get:JsonProperty("B")
        val collaborate: CollaborateUiState?,
        @get:JsonProperty("N")
        val approvalWorkflow: ApprovalWorkflowUiState?,
        @get:JsonProperty("C")
        val lms: LmsUiState?,
        @get:JsonProperty("P")
        val lesson: LessonUiState?,
        @get:JsonProperty("Q")
        val classwork: ClassworkUiState?,
        @get:JsonProperty("G")
        val marketplace: MarketplaceUiState?,
        @get:JsonProperty("K")
        val snapshots: SnapshotsUiState?,
        @get:JsonProperty("E")
        val successPanel: SuccessPanelUiState?,
        @get:JsonProperty("F")
        val enableAnonSignupPanelDelayShow: Boolean?,
        @get:JsonProperty("I")
        val print: PrintUiState?,
        @get:JsonProperty("J")
        val enableFreeRemoveCanvasUsages: Boolean?,
        @get:JsonProperty("L")
        val website: WebsiteUiState?,
        @get:JsonProperty("M")
        val designInsights: DesignInsightsUiState?,
        @get:JsonProperty("O")
        val brandTemplates: BrandTemplatesUiState?,
        @get:JsonProperty("R")
        val openPublishMenuSharingMenuWithSuggestedCollaborators: Boolean?,
        @get:JsonProperty("S")
        val autoOpenDownloadOptions: Boolean?,
        @get:JsonProperty("T")
        val presentation: PresentationUiState?,
        @get:JsonProperty("U")
        val enableFreeCompressPdfUsages: Boolean?,
        @get:JsonProperty("V")
        val printConnect: PrintConnectUiState?
    ) {
        // Forwards every argument by name to the private copy, and each parameter defaults to the
        // current value, so an omitted argument keeps the field while an explicit null clears it.
        // For example, state.copySafe(apps = null, autoOpenDownloadOptions = true) returns a new
        // value with apps removed, the flag set and the other 19 fields unchanged. The copy is
        // shallow, so nested state objects are shared with the original rather than duplicated. A
        // new property must be added here both as a parameter and in the copy call, or copySafe
        // cannot change it.
        fun copySafe(
          primaryOptionId: String? = this.primaryOptionId,
          apps: AppsUiState? = this.apps,
          collaborate: CollaborateUiState? = this.collaborate,
          approvalWorkflow: ApprovalWorkflowUiState? = this.approvalWorkflow,
          lms: LmsUiState? = this.lms,
          lesson: LessonUiState? = this.lesson,
          classwork: ClassworkUiState? = this.classwork,
          marketplace: MarketplaceUiState? = this.marketplace,
          snapshots: SnapshotsUiState? = this.snapshots,
          successPanel: SuccessPanelUiState? = this.successPanel,
          enableAnonSignupPanelDelayShow: Boolean? = this.enableAnonSignupPanelDelayShow,
          print: PrintUiState? = this.print,
          enableFreeRemoveCanvasUsages: Boolean? = this.enableFreeRemoveCanvasUsages,
          website: WebsiteUiState? = this.website,
          designInsights: DesignInsightsUiState? = this.designInsights,
          brandTemplates: BrandTemplatesUiState? = this.brandTemplates,
          openPublishMenuSharingMenuWithSuggestedCollaborators: Boolean? = this.openPublishMenuSharingMenuWithSuggestedCollaborators,
          autoOpenDownloadOptions: Boolean? = this.autoOpenDownloadOptions,
          presentation: PresentationUiState? = this.presentation,
          enableFreeCompressPdfUsages: Boolean? = this.enableFreeCompressPdfUsages,
          printConnect: PrintConnectUiState? = this.printConnect
        ) = copy(
            primaryOptionId       = primaryOptionId,
            apps                  = apps,
            collaborate           = collaborate,
            approvalWorkflow      = approvalWorkflow,
            lms                   = lms,
            lesson                = lesson,
            classwork             = classwork,
            marketplace           = marketplace,
            snapshots             = snapshots,
            successPanel          = successPanel,
            enableAnonSignupPanelDelayShow =  enableAnonSignupPanelDelayShow,
            print                 = print,
            enableFreeRemoveCanvasUsages = enableFreeRemoveCanvasUsages,
            website               = website,
            designInsights        = designInsights,
            brandTemplates        = brandTemplates,
            openPublishMenuSharingMenuWithSuggestedCollaborators = openPublishMenuSharingMenuWithSuggestedCollaborators,
            autoOpenDownloadOptions = autoOpenDownloadOptions,
            presentation             = presentation,
            enableFreeCompressPdfUsages = enableFreeCompressPdfUsages,
            printConnect          = printConnect,
        )

        // Holds the only two public ways to build a value from scratch, since the constructor is
        // private.
        companion object {
            // Jackson calls this creator when reading a PublishUiState and binds each parameter by
            // its one-letter key; @JvmStatic exposes it as a static method on the JVM class. With
            // default Jackson settings a key missing from the input gives null, so
            // {"A":"x","F":true} yields primaryOptionId "x", enableAnonSignupPanelDelayShow true
            // and every other field null. Arguments reach the constructor by position, and several
            // parameters share the type Boolean?, so putting two of them in the wrong order still
            // compiles but swaps their values.
            @JsonCreator
            @JvmStatic
            fun fromJson(
              @JsonProperty("A") primaryOptionId: String?,
              @JsonProperty("D") apps: AppsUiState?,
              @JsonProperty("B") collaborate: CollaborateUiState?,
              @JsonProperty("N") approvalWorkflow: ApprovalWorkflowUiState?,
              @JsonProperty("C") lms: LmsUiState?,
              @JsonProperty("P") lesson: LessonUiState?,
              @JsonProperty("Q") classwork: ClassworkUiState?,
              @JsonProperty("G") marketplace: MarketplaceUiState?,
              @JsonProperty("K") snapshots: SnapshotsUiState?,
              @JsonProperty("E") successPanel: SuccessPanelUiState?,
              @JsonProperty("F") enableAnonSignupPanelDelayShow: Boolean?,
              @JsonProperty("I") print: PrintUiState?,
              @JsonProperty("J") enableFreeRemoveCanvasUsages: Boolean?,
              @JsonProperty("L") website: WebsiteUiState?,
              @JsonProperty("M") designInsights: DesignInsightsUiState?,
              @JsonProperty("O") brandTemplates: BrandTemplatesUiState?,
              @JsonProperty("R") openPublishMenuSharingMenuWithSuggestedCollaborators: Boolean?,
              @JsonProperty("S") autoOpenDownloadOptions: Boolean?,
              @JsonProperty("T") presentation: PresentationUiState?,
              @JsonProperty("U") enableFreeCompressPdfUsages: Boolean?,
              @JsonProperty("V") printConnect: PrintConnectUiState?
            ): PublishUiState = PublishUiState(
                primaryOptionId,
                apps,
                collaborate,
                approvalWorkflow,
                lms,
                lesson,
                classwork,
                marketplace,
                snapshots,
                successPanel,
                enableAnonSignupPanelDelayShow,
                print,
                enableFreeRemoveCanvasUsages,
                website,
                designInsights,
                brandTemplates,
                openPublishMenuSharingMenuWithSuggestedCollaborators,
                autoOpenDownloadOptions,
                presentation,
                enableFreeCompressPdfUsages,
                printConnect,
            )

            // Lets callers write PublishUiState(...) as if calling the constructor, with named
            // arguments and every field defaulting to null. PublishUiState() is therefore the
            // fully empty state, and PublishUiState(primaryOptionId = "x") sets just that one
            // field. Like fromJson, it passes values by position, so a new property must take the
            // same place here, in fromJson and in the constructor.
            operator fun invoke(
              primaryOptionId: String? = null,
              apps: AppsUiState? = null,
              collaborate: CollaborateUiState? = null,
              approvalWorkflow: ApprovalWorkflowUiState? = null,
              lms: LmsUiState? = null,
              lesson: LessonUiState? = null,
              classwork: ClassworkUiState? = null,
              marketplace: MarketplaceUiState? = null,
              snapshots: SnapshotsUiState? = null,
              successPanel: SuccessPanelUiState? = null,
              enableAnonSignupPanelDelayShow: Boolean? = null,
              print: PrintUiState? = null,
              enableFreeRemoveCanvasUsages: Boolean? = null,
              website: WebsiteUiState? = null,
              designInsights: DesignInsightsUiState? = null,
              brandTemplates: BrandTemplatesUiState? = null,
              openPublishMenuSharingMenuWithSuggestedCollaborators: Boolean? = null,
              autoOpenDownloadOptions: Boolean? = null,
              presentation: PresentationUiState? = null,
              enableFreeCompressPdfUsages: Boolean? = null,
              printConnect: PrintConnectUiState? = null
            ): PublishUiState = PublishUiState(
                primaryOptionId,
                apps,
                collaborate,
                approvalWorkflow,
                lms,
                lesson,
                classwork,
                marketplace,
                snapshots,
                successPanel,
                enableAnonSignupPanelDelayShow,
                print,
                enableFreeRemoveCanvasUsages,
                website,
                designInsights,
                brandTemplates,
                openPublishMenuSharingMenuWithSuggestedCollaborators,
                autoOpenDownloadOptions,
                presentation,
                enableFreeCompressPdfUsages,
                printConnect,
            )
        }
    }
}
