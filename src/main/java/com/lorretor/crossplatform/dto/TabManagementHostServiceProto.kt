/*
 * Describes which tab management operations a host service offers, as a value Jackson can write
 * and read: a required service name plus one nullable string per operation. Each field is written
 * under the one-letter key in its @get:JsonProperty annotation and read back through fromJson,
 * whose parameters carry the same letters. A key changed in one place must be changed in the
 * other, or a value written out will not be read back into the same field. The constructor and the
 * generated copy are private, so other code creates instances through the companion invoke and
 * derives changed ones through copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class holds no state or behaviour of its own and serves only to scope the nested type
 * under this name.
 */
class TabManagementHostServiceProto {

  @ConsistentCopyVisibility
  data class TabManagementCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("K")
    val captureTabContent: String?,
    @get:JsonProperty("B")
    val createTab: String?,
    @get:JsonProperty("J")
    val createTab2: String?,
    @get:JsonProperty("C")
    val getTabs: String?,
    @get:JsonProperty("S")
    val getTabs2: String?,
    @get:JsonProperty("N")
    val hasOpenDesignTab: String?,
    @get:JsonProperty("D")
    val closeTab: String?,
    @get:JsonProperty("E")
    val focusTab: String?,
    @get:JsonProperty("G")
    val moveTab: String?,
    @get:JsonProperty("L")
    val moveTabToCurrentWindow: String?,
    @get:JsonProperty("M")
    val moveTabToNewWindow: String?,
    @get:JsonProperty("P")
    val moveTabsToCurrentWindow: String?,
    @get:JsonProperty("Q")
    val moveTabsToNewWindow: String?,
    @get:JsonProperty("I")
    val notifyCreateTabMenuStateChanged: String?,
    @get:JsonProperty("H")
    val openContextMenu: String?,
    @get:JsonProperty("R")
    val rearrangeTabPositions: String?,
    @get:JsonProperty("O")
    val selectTabs: String?
  ) {
    fun copySafe(
      serviceName: String = this.serviceName,
      captureTabContent: String? = this.captureTabContent,
      createTab: String? = this.createTab,
      createTab2: String? = this.createTab2,
      getTabs: String? = this.getTabs,
      getTabs2: String? = this.getTabs2,
      hasOpenDesignTab: String? = this.hasOpenDesignTab,
      closeTab: String? = this.closeTab,
      focusTab: String? = this.focusTab,
      moveTab: String? = this.moveTab,
      moveTabToCurrentWindow: String? = this.moveTabToCurrentWindow,
      moveTabToNewWindow: String? = this.moveTabToNewWindow,
      moveTabsToCurrentWindow: String? = this.moveTabsToCurrentWindow,
      moveTabsToNewWindow: String? = this.moveTabsToNewWindow,
      notifyCreateTabMenuStateChanged: String? = this.notifyCreateTabMenuStateChanged,
      openContextMenu: String? = this.openContextMenu,
      rearrangeTabPositions: String? = this.rearrangeTabPositions,
      selectTabs: String? = this.selectTabs
    ) = copy(
      serviceName = serviceName,
      captureTabContent = captureTabContent,
      createTab = createTab,
      createTab2 = createTab2,
      getTabs = getTabs,
      getTabs2 = getTabs2,
      hasOpenDesignTab = hasOpenDesignTab,
      closeTab = closeTab,
      focusTab = focusTab,
      moveTab = moveTab,
      moveTabToCurrentWindow = moveTabToCurrentWindow,
      moveTabToNewWindow = moveTabToNewWindow,
      moveTabsToCurrentWindow = moveTabsToCurrentWindow,
      moveTabsToNewWindow = moveTabsToNewWindow,
      notifyCreateTabMenuStateChanged = notifyCreateTabMenuStateChanged,
      openContextMenu = openContextMenu,
      rearrangeTabPositions = rearrangeTabPositions,
      selectTabs = selectTabs
    )

    /**
     * Holds the public ways to create an instance, because the private constructor cannot be
     * called from outside the class.
     */
    companion object {
      // Lets callers write TabManagementCapabilities("svc", closeTab = "x") as though calling a
      // constructor; only serviceName must be given, and every operation left out is null.
      operator fun invoke(
        serviceName: String,
        captureTabContent: String? = null,
        createTab: String? = null,
        createTab2: String? = null,
        getTabs: String? = null,
        getTabs2: String? = null,
        hasOpenDesignTab: String? = null,
        closeTab: String? = null,
        focusTab: String? = null,
        moveTab: String? = null,
        moveTabToCurrentWindow: String? = null,
        moveTabToNewWindow: String? = null,
        moveTabsToCurrentWindow: String? = null,
        moveTabsToNewWindow: String? = null,
        notifyCreateTabMenuStateChanged: String? = null,
        openContextMenu: String? = null,
        rearrangeTabPositions: String? = null,
        selectTabs: String? = null
      ) = TabManagementCapabilities(
        serviceName = serviceName,
        captureTabContent = captureTabContent,
        createTab = createTab,
        createTab2 = createTab2,
        getTabs = getTabs,
        getTabs2 = getTabs2,
        hasOpenDesignTab = hasOpenDesignTab,
        closeTab = closeTab,
        focusTab = focusTab,
        moveTab = moveTab,
        moveTabToCurrentWindow = moveTabToCurrentWindow,
        moveTabToNewWindow = moveTabToNewWindow,
        moveTabsToCurrentWindow = moveTabsToCurrentWindow,
        moveTabsToNewWindow = moveTabsToNewWindow,
        notifyCreateTabMenuStateChanged = notifyCreateTabMenuStateChanged,
        openContextMenu = openContextMenu,
        rearrangeTabPositions = rearrangeTabPositions,
        selectTabs = selectTabs
      )

      // @JvmStatic makes fromJson a static method on the class, where Jackson can use it as the
      // creator for deserialization. Jackson matches each incoming key to the parameter carrying
      // the same letter, and a nullable key that is absent arrives as null. serviceName is a
      // non-null String, so JSON without an "A" value cannot produce an instance and
      // deserialization fails rather than yielding an object with a null name.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        serviceName: String, 
        @JsonProperty("K")
        captureTabContent: String?, 
        @JsonProperty("B")
        createTab: String?, 
        @JsonProperty("J")
        createTab2: String?, 
        @JsonProperty("C")
        getTabs: String?, 
        @JsonProperty("S")
        getTabs2: String?, 
        @JsonProperty("N")
        hasOpenDesignTab: String?, 
        @JsonProperty("D")
        closeTab: String?, 
        @JsonProperty("E")
        focusTab: String?, 
        @JsonProperty("G")
        moveTab: String?, 
        @JsonProperty("L")
        moveTabToCurrentWindow: String?, 
        @JsonProperty("M")
        moveTabToNewWindow: String?, 
        @JsonProperty("P")
        moveTabsToCurrentWindow: String?, 
        @JsonProperty("Q")
        moveTabsToNewWindow: String?, 
        @JsonProperty("I")
        notifyCreateTabMenuStateChanged: String?, 
        @JsonProperty("H")
        openContextMenu: String?, 
        @JsonProperty("R")
        rearrangeTabPositions: String?, 
        @JsonProperty("O")
        selectTabs: String?
      ): TabManagementCapabilities =
        TabManagementCapabilities(
          serviceName = serviceName,
          captureTabContent = captureTabContent,
          createTab = createTab,
          createTab2 = createTab2,
          getTabs = getTabs,
          getTabs2 = getTabs2,
          hasOpenDesignTab = hasOpenDesignTab,
          closeTab = closeTab,
          focusTab = focusTab,
          moveTab = moveTab,
          moveTabToCurrentWindow = moveTabToCurrentWindow,
          moveTabToNewWindow = moveTabToNewWindow,
          moveTabsToCurrentWindow = moveTabsToCurrentWindow,
          moveTabsToNewWindow = moveTabsToNewWindow,
          notifyCreateTabMenuStateChanged = notifyCreateTabMenuStateChanged,
          openContextMenu = openContextMenu,
          rearrangeTabPositions = rearrangeTabPositions,
          selectTabs = selectTabs
        )
    }
  }
}
