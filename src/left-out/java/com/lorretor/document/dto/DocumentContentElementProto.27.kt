/*
 * Models document elements as a Jackson-mapped class tree. A sealed ElementProto base carries the
 * geometry, timing, effects, locking, annotation and collaboration properties that every element
 * has, and subclasses such as the sheet and table elements add their own content. On read, Jackson
 * looks at the discriminator property "A?" to choose a subclass by its short name, then builds it.
 * For sheets that goes through fromJson, which maps short JSON keys onto parameters and turns
 * absent collections into empty ones, while Kotlin code builds sheets through the companion's
 * invoke. Each subclass passes its fixed Type up to the base, so type is never read from JSON.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentSheetProto.SheetConfigProto
import com.lorretor.document.dto.DocumentContentTableProto.TableLayoutProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME

/**
 * Has no state or members of its own here. ElementProto is nested inside it rather than derived
 * from it, so this class serves only as an enclosing scope for the element types.
 */
sealed class DocumentContentElementProto {
  /**
   * On write, Jackson adds a property named "A?" whose value is the subtype's name from the list
   * below; on read, it uses that value to choose the class. This key is distinct from "A", which
   * fromJson binds to top, so {"A?":"4","A":10.0,...} is read as a SheetElementProto with top
   * 10.0.
   */
  @JsonTypeInfo(
      use = NAME,
      property = "A?",
      include = PROPERTY)
  /**
   * Each name must stay unique and unchanged, since stored JSON refers to classes only by these
   * strings. With Jackson's default settings, a discriminator value not listed here makes reading
   * fail rather than fall back to another class. There is one entry per Type constant, in the same
   * order, for example "4" for SheetElementProto and Type.SHEET.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
      JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class),
      JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class),
      JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class),
      JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class),
      JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class),
      JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class),
      JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class),
      JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class),
      JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class),
      JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class),
      JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class)
  )
  /**
   * The private constructor limits subclasses to the ones nested here. Properties are open so each
   * subclass can redeclare them as its own constructor properties and then forward the same values
   * through this constructor. A field added here must therefore also be added to every subclass's
   * parameter list and super call, and to fromJson and invoke where a subclass has them.
   */
  sealed class ElementProto private constructor(
      open val type: Type,
      open val top: Double,
      open val left: Double,
      open val width: Double,
      open val height: Double,
      open val rotation: Double,
      open val transparency: Double,
      open val sourceRef: String?,
      open val startUs: Double?,
      open val durationUs: Double?,
      open val effects: List<Any>,
      open val effectTombstones: List<Int>,
      open val videoEffects: List<Any>,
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
    // Kinds of element. A subclass sets its constant in its super call (SheetElementProto passes
    // SHEET, TableElementProto passes TABLE), so this value never comes from JSON input.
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

    // The private constructor leaves fromJson and invoke as the ways to create an instance. As a
    // data class, its equals and hashCode cover all thirty constructor properties, link included,
    // but not type, which is SHEET for every instance. id and config have no defaults, while cells
    // starts empty.
    data class SheetElementProto private constructor(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String? = null,
        override val startUs: Double? = null,
        override val durationUs: Double? = null,
        override val effects: List<Any> = listOf(),
        override val effectTombstones: List<Int> = listOf(),
        override val videoEffects: List<Any> = listOf(),
        override val videoEffectTombstones: List<Int> = listOf(),
        override val animation: ElementAnimationProto? = null,
        override val repeatingAnimations: RepeatingAnimationsProto? = null,
        override val link: String? = null,
        override val locked: Boolean = false,
        override val unlockedAspects: UnlockedAspectsProto? = null,
        override val preventUnlock: Boolean = false,
        override val contentRole: String? = null,
        override val altText: AltTextProto? = null,
        override val actionGroup: String? = null,
        override val commentIds: List<String> = listOf(),
        override val reactionSetIds: Map<String, Int> = mapOf(),
        override val selectedBy: Map<String, Int> = mapOf(),
        override val anchor: String? = null,
        override val clientAnchors: Map<String, String> = mapOf(),
        val id: String,
        val config: SheetConfigProto,
        val cells: List<Any> = listOf()
    ) : ElementProto(
        type = Type.SHEET,
        top = top,
        left = left,
        width = width,
        height = height,
        rotation = rotation,
        transparency = transparency,
        sourceRef = sourceRef,
        startUs = startUs,
        durationUs = durationUs,
        effects = effects,
        effectTombstones = effectTombstones,
        videoEffects = videoEffects,
        videoEffectTombstones = videoEffectTombstones,
        animation = animation,
        repeatingAnimations = repeatingAnimations,
        link = link,
        locked = locked,
        unlockedAspects = unlockedAspects,
        preventUnlock = preventUnlock,
        contentRole = contentRole,
        altText = altText,
        actionGroup = actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors
    ) {
      // The link is left out of the text form.
      override fun toString(): String {
        // Output starts with the simple class name, so it reads like SheetElementProto{top=1.0,
        // left=2.0, ...}. Because this replaces the generated data-class toString, each property
        // is listed by hand, and a new property will not appear unless it gets its own append
        // here.
        val builder = StringBuilder(SheetElementProto::class.java.simpleName)
        builder.append("{")
        // Each field is written as name=value through a string template, so a null value prints as
        // the word null, and lists and maps print through their own toString, for example
        // effects=[] when empty.
        builder.append("top=$top")
        builder.append(", ")
        builder.append("left=$left")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("rotation=$rotation")
        builder.append(", ")
        builder.append("transparency=$transparency")
        builder.append(", ")
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        builder.append("effects=$effects")
        builder.append(", ")
        builder.append("effectTombstones=$effectTombstones")
        builder.append(", ")
        builder.append("videoEffects=$videoEffects")
        builder.append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones")
        builder.append(", ")
        builder.append("animation=$animation")
        builder.append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations")
        builder.append(", ")
        builder.append("locked=$locked")
        builder.append(", ")
        builder.append("unlockedAspects=$unlockedAspects")
        builder.append(", ")
        builder.append("preventUnlock=$preventUnlock")
        builder.append(", ")
        builder.append("contentRole=$contentRole")
        builder.append(", ")
        builder.append("altText=$altText")
        builder.append(", ")
        builder.append("actionGroup=$actionGroup")
        builder.append(", ")
        builder.append("commentIds=$commentIds")
        builder.append(", ")
        builder.append("reactionSetIds=$reactionSetIds")
        builder.append(", ")
        builder.append("selectedBy=$selectedBy")
        builder.append(", ")
        builder.append("anchor=$anchor")
        builder.append(", ")
        builder.append("clientAnchors=$clientAnchors")
        builder.append(", ")
        // The sheet's own properties id, config and cells come after all the inherited ones, in
        // constructor order.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("config=$config")
        builder.append(", ")
        // cells is the last entry, so no ", " separator follows it. A field appended after it
        // needs a separator added before its own text.
        builder.append("cells=$cells")
        builder.append("}")
        return builder.toString()
      }

      // Two factories lead into the private constructor: fromJson for Jackson input and invoke for
      // Kotlin callers.
      companion object {
        @JsonCreator
        @JvmStatic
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
            @JsonProperty("BD") effects: List<Any>?,
            @JsonProperty("BE") effectTombstones: List<Int>?,
            @JsonProperty("BA") videoEffects: List<Any>?,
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
            @JsonProperty("_") id: String,
            @JsonProperty("a") config: SheetConfigProto,
            @JsonProperty("b") cells: List<Any>?
        ): SheetElementProto {
          // Nullable collection parameters become empty collections here, so an absent "BD", "P",
          // "W" or "b" key gives an empty list or map, matching invoke's defaults. Nullable
          // scalars such as link, anchor and animation stay null instead. For example, JSON
          // without "5" yields reactionSetIds equal to mapOf().
          return SheetElementProto(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              transparency = transparency,
              sourceRef = sourceRef,
              startUs = startUs,
              durationUs = durationUs,
              effects = effects ?: listOf(),
              effectTombstones = effectTombstones ?: listOf(),
              videoEffects = videoEffects ?: listOf(),
              videoEffectTombstones = videoEffectTombstones ?: listOf(),
              animation = animation,
              repeatingAnimations = repeatingAnimations,
              link = link,
              locked = locked,
              unlockedAspects = unlockedAspects,
              preventUnlock = preventUnlock,
              contentRole = contentRole,
              altText = altText,
              actionGroup = actionGroup,
              commentIds = commentIds ?: listOf(),
              reactionSetIds = reactionSetIds ?: mapOf(),
              selectedBy = selectedBy ?: mapOf(),
              anchor = anchor,
              clientAnchors = clientAnchors ?: mapOf(),
              id = id,
              config = config,
              cells = cells ?: listOf()
          )
        }

        /**
         * Declared as an operator on the companion so callers can write SheetElementProto(top =
         * ..., id = ..., config = ...) even though the constructor is private. Its defaults match
         * the constructor's, so only the six geometry values, id and config must be given.
         */
        @Suppress("LongParameterList")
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
            effects: List<Any> = listOf(),
            effectTombstones: List<Int> = listOf(),
            videoEffects: List<Any> = listOf(),
            videoEffectTombstones: List<Int> = listOf(),
            animation: ElementAnimationProto? = null,
            repeatingAnimations: RepeatingAnimationsProto? = null,
            link: String? = null,
            locked: Boolean = false,
            unlockedAspects: UnlockedAspectsProto? = null,
            preventUnlock: Boolean = false,
            contentRole: String? = null,
            altText: AltTextProto? = null,
            actionGroup: String? = null,
            commentIds: List<String> = listOf(),
            reactionSetIds: Map<String, Int> = mapOf(),
            selectedBy: Map<String, Int> = mapOf(),
            anchor: String? = null,
            clientAnchors: Map<String, String> = mapOf(),
            id: String,
            config: SheetConfigProto,
            cells: List<Any> = listOf()
        ): SheetElementProto {
          // No null handling is needed on this path, since every collection parameter is already
          // non-nullable. Values pass through unchanged.
          return SheetElementProto(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation,
              transparency = transparency,
              sourceRef = sourceRef,
              startUs = startUs,
              durationUs = durationUs,
              effects = effects,
              effectTombstones = effectTombstones,
              videoEffects = videoEffects,
              videoEffectTombstones = videoEffectTombstones,
              animation = animation,
              repeatingAnimations = repeatingAnimations,
              link = link,
              locked = locked,
              unlockedAspects = unlockedAspects,
              preventUnlock = preventUnlock,
              contentRole = contentRole,
              altText = altText,
              actionGroup = actionGroup,
              commentIds = commentIds,
              reactionSetIds = reactionSetIds,
              selectedBy = selectedBy,
              anchor = anchor,
              clientAnchors = clientAnchors,
              id = id,
              config = config,
              cells = cells
          )
        }
      }
    }

    // -----------------------------------------------------------------------------------------------------------------
    //   TABLE
    // -----------------------------------------------------------------------------------------------------------------
    class TableElementProto @JsonCreator private constructor(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String? = null,
        override val startUs: Double? = null,
        override val durationUs: Double? = null,
        override val effects: List<Any> = listOf(),
        override val effectTombstones: List<Int> = listOf(),
        override val videoEffects: List<Any> = listOf(),
        override val videoEffectTombstones: List<Int> = listOf(),
        override val animation: ElementAnimationProto? = null,
        override val repeatingAnimations: RepeatingAnimationsProto? = null,
        override val link: String? = null,
        override val locked: Boolean = false,
        override val unlockedAspects: UnlockedAspectsProto? = null,
        override val preventUnlock: Boolean = false,
        override val contentRole: String? = null,
        override val altText: AltTextProto? = null,
        override val actionGroup: String? = null,
        override val commentIds: List<String> = listOf(),
        override val reactionSetIds: Map<String, Int> = mapOf(),
        override val selectedBy: Map<String, Int> = mapOf(),
        override val anchor: String? = null,
        override val clientAnchors: Map<String, String> = mapOf(),
        val id: String?,
        val contentWidth: Double,
        val contentHeight: Double,
        val cells: Map<String, Any>,
        val layout: TableLayoutProto
    ) : ElementProto(
        type = Type.TABLE,
        top = top,
        left = left,
        width = width,
        height = height,
        rotation = rotation,
        transparency = transparency,
        sourceRef = sourceRef,
        startUs = startUs,
        durationUs = durationUs,
        effects = effects,
        effectTombstones = effectTombstones,
        videoEffects = videoEffects,
        videoEffectTombstones = videoEffectTombstones,
        animation = animation,
        repeatingAnimations = repeatingAnimations,
        link = link,
        locked = locked,
        unlockedAspects = unlockedAspects,
        preventUnlock = preventUnlock,
        contentRole = contentRole,
        altText = altText,
        actionGroup = actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors
    )

  }
}
