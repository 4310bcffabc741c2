/*
 * Defines the JSON model for the elements placed on a document, read and written with Jackson.
 * Every element object carries a short tag under the property "A?", and Jackson uses the subtype
 * table on ElementProto to choose the concrete class from that tag. For a grid, Jackson calls
 * GridElementProto.fromJson, which maps the short property keys onto named fields and turns absent
 * collections into empty ones. Code inside the program builds grids through the companion's
 * invoke, which fills optional fields with defaults. Both paths end at the same private
 * constructor, and groups nest further elements in their contents list, so a document's elements
 * form a tree.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentGridProto.GridLayoutProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no members of its own; it only serves as the sealed parent that scopes ElementProto and its
 * subclasses under one name.
 */
sealed class DocumentContentElementProto {

  /**
   * Maps each tag string to one concrete subclass, so the set of element kinds Jackson can read is
   * fixed by this list. Adding a subclass means adding a line here as well, with a tag no other
   * entry uses, or Jackson will not be able to build it from JSON.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O")
  )
  /**
   * The tag sits as an ordinary property inside the same JSON object as the element's fields, not
   * in a wrapper object. With Jackson's default settings, a tag that matches no entry above fails
   * the read with an exception rather than skipping the element. The parent declares the fields
   * common to every element, and each subclass overrides them all and passes them straight
   * through.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  sealed class ElementProto(
    type: Type,
    open val top: Double,
    open val left: Double,
    open val width: Double,
    open val height: Double,
    open val rotation: Double,
    open val transparency: Double,
    open val sourceRef: String?,
    open val startUs: Double?,
    open val durationUs: Double?,
    open val effects: List<Any?>,
    open val effectTombstones: List<Int>,
    open val videoEffects: List<Any?>,
    open val videoEffectTombstones: List<Int>,
    open val animation: ElementAnimationProto?,
    open val repeatingAnimations: RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: AltTextProto?,
    open val actionGroup: String?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {

    // Each subclass hands one of these constants to the ElementProto constructor; GridElementProto
    // passes GRID and GroupElementProto passes GROUP.
    enum class Type {
      GROUP,
      CONTROLLED,
      CHART,
      GRID,
      LAYOUT,
      TABLE,
      SHEET,
      LINE,
      RECT,
      SHAPE,
      TEXT,
      EMBED
    }

    // The constructor is private, so new instances come from fromJson for JSON input or from
    // invoke in program code. Being a data class, it gets equals, hashCode and copy over all
    // thirty constructor properties, including the overridden common ones. Next to the common
    // fields it adds an optional id, a map of cells keyed by string, and a layout that must always
    // be present.
    data class GridElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any?>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any?>,
      override val videoEffectTombstones: List<Int>,
      override val animation: ElementAnimationProto?,
      override val repeatingAnimations: RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val cells: Map<String, Any?>,
      val layout: GridLayoutProto
    ) : ElementProto(
      Type.GRID,
      top,
      left,
      width,
      height,
      rotation,
      transparency,
      sourceRef,
      startUs,
      durationUs,
      effects,
      effectTombstones,
      videoEffects,
      videoEffectTombstones,
      animation,
      repeatingAnimations,
      link,
      locked,
      unlockedAspects,
      preventUnlock,
      contentRole,
      altText,
      actionGroup,
      commentIds,
      reactionSetIds,
      selectedBy,
      anchor,
      clientAnchors
    ) {

      // Holds the two factories. fromJson tolerates absent collections, while invoke takes
      // non-null collections and defaults them when the caller leaves them out; both forward every
      // argument in the same order to the private constructor.
      companion object {
        // Missing collections in the JSON are read as empty ones.
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") top: Double,
          @JsonProperty("B") left: Double,
          @JsonProperty("D") width: Double,
          @JsonProperty("C") height: Double,
          @JsonProperty("E") rotation: Double,
          @JsonProperty("F") transparency: Double,
          @JsonProperty("8") sourceRef: String?,
          @JsonProperty("0") startUs: Double?,
          @JsonProperty("1") durationUs: Double?,
          @JsonProperty("BD") effects: List<Any?>?,
          @JsonProperty("BE") effectTombstones: List<Int>?,
          @JsonProperty("BA") videoEffects: List<Any?>?,
          @JsonProperty("BB") videoEffectTombstones: List<Int>?,
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") cells: Map<String, Any?>?,
          @JsonProperty("b") layout: GridLayoutProto
        ): GridElementProto = GridElementProto(
            top,
            left,
            width,
            height,
            rotation,
            transparency,
            sourceRef,
            startUs,
            durationUs,
            effects ?: emptyList(),
            effectTombstones ?: emptyList(),
            videoEffects ?: emptyList(),
            videoEffectTombstones ?: emptyList(),
            animation,
            repeatingAnimations,
            link,
            locked,
            unlockedAspects,
            preventUnlock,
            contentRole,
            altText,
            actionGroup,
            commentIds ?: emptyList(),
            reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(),
            anchor,
            clientAnchors ?: emptyMap(),
            id,
            cells ?: emptyMap(),
            layout
            )

        /**
         * Because this is an invoke operator on the companion, callers can write
         * GridElementProto(top = 0.0, left = 0.0, width = 100.0, height = 50.0, rotation = 0.0,
         * transparency = 0.0, layout = someLayout) as if calling a constructor. Only the six
         * geometry values and the layout are required. Every nullable field defaults to null, both
         * flags to false, and every list or map to an empty one. For example, leaving out cells
         * gives a grid whose cells map is empty, not null. Unlike fromJson, nothing is replaced
         * here, because the parameter types already forbid null collections.
         */
        operator fun invoke(
          top: Double,
          left: Double,
          width: Double,
          height: Double,
          rotation: Double,
          transparency: Double,
          sourceRef: String? = null,
          startUs: Double? = null,
          durationUs: Double? = null,
          effects: List<Any?> = emptyList(),
          effectTombstones: List<Int> = emptyList(),
          videoEffects: List<Any?> = emptyList(),
          videoEffectTombstones: List<Int> = emptyList(),
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          actionGroup: String? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String? = null,
          cells: Map<String, Any?> = emptyMap(),
          layout: GridLayoutProto
        ): GridElementProto = GridElementProto(
            top,
            left,
            width,
            height,
            rotation,
            transparency,
            sourceRef,
            startUs,
            durationUs,
            effects,
            effectTombstones,
            videoEffects,
            videoEffectTombstones,
            animation,
            repeatingAnimations,
            link,
            locked,
            unlockedAspects,
            preventUnlock,
            contentRole,
            altText,
            actionGroup,
            commentIds,
            reactionSetIds,
            selectedBy,
            anchor,
            clientAnchors,
            id,
            cells,
            layout
            )
      }

      // Overrides the toString that the data class would generate, building the text from the
      // class's simple name followed by name=value pairs inside braces. A grid at the origin would
      // start "GridElementProto{top=0.0, left=0.0, width=100.0, ...". Nested values such as layout
      // and animation are rendered through their own toString, and nullable fields that are unset
      // print as "null".
      override fun toString(): String = "${GridElementProto::class.java.simpleName}{" +
          "top=" + top + ", " +
          "left=" + left + ", " +
          "width=" + width + ", " +
          "height=" + height + ", " +
          "rotation=" + rotation + ", " +
          "transparency=" + transparency + ", " +
          "sourceRef=" + sourceRef +
          ", " +
          "startUs=" + startUs +
          ", " +
          "durationUs=" + durationUs +
          ", " +
          "effects=" + effects +
          ", " +
          "effectTombstones=" + effectTombstones +
          ", " +
          "videoEffects=" + videoEffects +
          ", " +
          "videoEffectTombstones=" + videoEffectTombstones +
          ", " +
          "animation=" + animation +
          ", " +
          "repeatingAnimations=" + repeatingAnimations +
          ", " +
          "locked=" + locked +
          ", " +
          "unlockedAspects=" + unlockedAspects +
          ", " +
          "preventUnlock=" + preventUnlock +
          ", " +
          "contentRole=" + contentRole +
          ", " +
          "altText=" + altText +
          ", " +
          "actionGroup=" + actionGroup +
          ", " +
          "commentIds=" + commentIds +
          ", " +
          "reactionSetIds=" + reactionSetIds +
          ", " +
          "selectedBy=" + selectedBy +
          ", " +
          "anchor=" + anchor +
          ", " +
          "clientAnchors=$clientAnchors, " +
          "id=" + id + ", " +
          "cells=$cells, " +
          "layout=" + layout +
          "}"
    }

    // Holds other elements: contents is a list of ElementProto, so each entry can itself be any
    // subtype from the table above, including another group, which makes the element tree
    // recursive. Next to the common fields it carries its own contentWidth and contentHeight, an
    // optional app config, a free-form appData map, and a list of Int values in contentTombstones.
    // Data class equality on a group compares contents entry by entry, so two groups are equal
    // only when their whole nested subtrees are equal.
    data class GroupElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any?>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any?>,
      override val videoEffectTombstones: List<Int>,
      override val animation: ElementAnimationProto?,
      override val repeatingAnimations: RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val contentWidth: Double,
      val contentHeight: Double,
      val appConfig: AppConfigProto?,
      val appData: Map<String, Any?>,
      val contents: List<ElementProto>,
      val contentTombstones: List<Int>
    ) : ElementProto(
      Type.GROUP,
      top,
      left,
      width,
      height,
      rotation,
      transparency,
      sourceRef,
      startUs,
      durationUs,
      effects,
      effectTombstones,
      videoEffects,
      videoEffectTombstones,
      animation,
      repeatingAnimations,
      link,
      locked,
      unlockedAspects,
      preventUnlock,
      contentRole,
      altText,
      actionGroup,
      commentIds,
      reactionSetIds,
      selectedBy,
      anchor,
      clientAnchors
    ) {
      // Empty here, so no factory for groups is declared in this class body, and the private
      // constructor leaves no public constructor call for building one.
      companion object
    }
  }
}
