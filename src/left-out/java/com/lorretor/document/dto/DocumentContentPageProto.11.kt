/*
 * Models page elements as a sealed class hierarchy that Jackson reads and writes as compact JSON
 * objects with short keys. Reading starts at the type annotations on ElementProto, which pick a
 * subclass from a discriminator property and then call that subclass's static JsonCreator factory.
 * Writing goes through the getter-level JsonProperty names instead. Each subclass repeats the
 * shared base fields as overrides, so the base constructor, the subclass getters and the factory
 * parameters must all agree on key names. GridElementProto adds copySafe for updates that keep its
 * identity, and a factory that fills in missing collections.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace for the nested element types and holds no state of its own.
 */
class DocumentContentPageProto {
  /**
   * The discriminator travels as its own property named "A?", which differs from the "A" key used
   * for top, so the two never clash. An object carrying "A?": "L" is routed to GridElementProto
   * and built through its fromJson factory. A name missing from this list makes Jackson fail with
   * an unknown type id under its default settings. Each name must stay unique, and a new subclass
   * needs its own entry here before it can be read back.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
  @JsonSubTypes(
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(value = DocumentContentPageProto.ElementProto.EmbedElementProto::class, name = "O")
  )
  /**
   * Being sealed, its subclasses are fixed at compile time, so a `when` over an ElementProto can
   * be exhaustive. The base constructor receives every shared value, but subclasses override each
   * property, so reads dispatch to the subclass getters where the JSON names are attached. Code
   * holding only an ElementProto can still read position, timing, locking and collaboration fields
   * without knowing the concrete type. Collection properties are non-null here, so null handling
   * has to happen before construction.
   */
  sealed class ElementProto(
    open val top : Double,
    open val left : Double,
    open val width : Double,
    open val height : Double,
    open val rotation : Double,
    open val transparency : Double,
    open val sourceRef : String?,
    open val startUs : Double?,
    open val durationUs : Double?,
    open val effects : List<Any>,
    open val effectTombstones : List<Int>,
    open val videoEffects : List<Any>,
    open val videoEffectTombstones : List<Int>,
    open val animation : DocumentContentAnimationProto.ElementAnimationProto?,
    open val repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto?,
    open val link : String?,
    open val locked : Boolean,
    open val unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto?,
    open val preventUnlock : Boolean,
    open val contentRole : String?,
    open val altText : DocumentContentBaseWeb2Proto.AltTextProto?,
    open val commentIds : List<String>,
    open val reactionSetIds : Map<String, Int>,
    open val selectedBy : Map<String, Int>,
    open val anchor : String?,
    open val clientAnchors : Map<String, String>,
  ) {
    // Holds one constant per registered subtype, in the same order as the JsonSubTypes entries, so
    // GRID has ordinal 4 just as GridElementProto is the fifth entry. Nothing here derives one
    // list from the other. Adding or reordering a subtype means editing both by hand, and
    // reordering also shifts ordinals.
    enum class Type {
      DESIGN,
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

    // As a data class, its equals, hashCode, toString and copy cover all thirty constructor
    // properties, including id and the overridden base fields. The keys "_", "a", "b" and "c"
    // belong only to this type. Here layout is non-null and gets no fallback in fromJson, unlike
    // cells. Values in cells are typed Any, so Jackson fills them with its untyped forms such as
    // maps, lists, strings and numbers.
    data class GridElementProto(
      @get:JsonProperty("A") override val top : Double,
      @get:JsonProperty("B") override val left : Double,
      @get:JsonProperty("D") override val width : Double,
      @get:JsonProperty("C") override val height : Double,
      @get:JsonProperty("E") override val rotation : Double,
      @get:JsonProperty("F") override val transparency : Double,
      @get:JsonProperty("8") override val sourceRef : String?,
      @get:JsonProperty("0") override val startUs : Double?,
      @get:JsonProperty("1") override val durationUs : Double?,
      @get:JsonProperty("BD") override val effects : List<Any>,
      @get:JsonProperty("BE") override val effectTombstones : List<Int>,
      @get:JsonProperty("BA") override val videoEffects : List<Any>,
      @get:JsonProperty("BB") override val videoEffectTombstones : List<Int>,
      @get:JsonProperty("X") override val animation : DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link : String?,
      @get:JsonProperty("Q") override val locked : Boolean,
      @get:JsonProperty("R") override val unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock : Boolean,
      @get:JsonProperty("N") override val contentRole : String?,
      @get:JsonProperty("2") override val altText : DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("P") override val commentIds : List<String>,
      @get:JsonProperty("5") override val reactionSetIds : Map<String, Int>,
      @get:JsonProperty("T") override val selectedBy : Map<String, Int>,
      @get:JsonProperty("Z") override val anchor : String?,
      @get:JsonProperty("W") override val clientAnchors : Map<String, String>,
      @get:JsonProperty("_") val id : String?,
      @get:JsonProperty("a") val cells : Map<String, Any>,
      @get:JsonProperty("b") val layout : DocumentContentGridProto.GridLayoutProto,
      @get:JsonProperty("c") val variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto?
    ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
        link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds,
        selectedBy, anchor, clientAnchors) {
      // Copies this element with the given values; the id always stays the same.
      fun copySafe(
        top : Double = this.top,
        left : Double = this.left,
        width : Double = this.width,
        height : Double = this.height,
        rotation : Double = this.rotation,
        transparency : Double = this.transparency,
        sourceRef : String? = this.sourceRef,
        startUs : Double? = this.startUs,
        durationUs : Double? = this.durationUs,
        effects : List<Any> = this.effects,
        effectTombstones : List<Int> = this.effectTombstones,
        videoEffects : List<Any> = this.videoEffects,
        videoEffectTombstones : List<Int> = this.videoEffectTombstones,
        animation : DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link : String? = this.link,
        locked : Boolean = this.locked,
        unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock : Boolean = this.preventUnlock,
        contentRole : String? = this.contentRole,
        altText : DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds : List<String> = this.commentIds,
        reactionSetIds : Map<String, Int> = this.reactionSetIds,
        selectedBy : Map<String, Int> = this.selectedBy,
        anchor : String? = this.anchor,
        clientAnchors : Map<String, String> = this.clientAnchors,
        cells : Map<String, Any> = this.cells,
        layout : DocumentContentGridProto.GridLayoutProto = this.layout,
        variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto? = this.variableReferences
      ) : GridElementProto {
        // This relies on the generated data-class copy, and since id is not a copySafe parameter,
        // copy keeps this.id. The copy is shallow: lists and maps passed through unchanged are the
        // same instances, not clones. For example, el.copySafe(locked = true) equals el except for
        // locked, and shares el's cells map. Because copy runs the primary constructor, the
        // base-class fields are rebuilt from the same arguments and stay in step with the
        // overrides.
        return copy(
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
          commentIds = commentIds,
          reactionSetIds = reactionSetIds,
          selectedBy = selectedBy,
          anchor = anchor,
          clientAnchors = clientAnchors,
          cells = cells,
          layout = layout,
          variableReferences = variableReferences
        )
      }

      // JvmStatic puts fromJson on GridElementProto itself as a static method, which is the form
      // Jackson looks for when it searches a class for a static creator. Without it, the factory
      // would exist only on the Companion instance.
      companion object {
        // Jackson entry point; absent collections become empty.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") top : Double,
          @JsonProperty("B") left : Double,
          @JsonProperty("D") width : Double,
          @JsonProperty("C") height : Double,
          @JsonProperty("E") rotation : Double,
          @JsonProperty("F") transparency : Double,
          @JsonProperty("8") sourceRef : String?,
          @JsonProperty("0") startUs : Double?,
          @JsonProperty("1") durationUs : Double?,
          @JsonProperty("BD") effects : List<Any>?,
          @JsonProperty("BE") effectTombstones : List<Int>?,
          @JsonProperty("BA") videoEffects : List<Any>?,
          @JsonProperty("BB") videoEffectTombstones : List<Int>?,
          @JsonProperty("X") animation : DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") link : String?,
          @JsonProperty("Q") locked : Boolean,
          @JsonProperty("R") unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock : Boolean,
          @JsonProperty("N") contentRole : String?,
          @JsonProperty("2") altText : DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("P") commentIds : List<String>?,
          @JsonProperty("5") reactionSetIds : Map<String, Int>?,
          @JsonProperty("T") selectedBy : Map<String, Int>?,
          @JsonProperty("Z") anchor : String?,
          @JsonProperty("W") clientAnchors : Map<String, String>?,
          @JsonProperty("_") id : String?,
          @JsonProperty("a") cells : Map<String, Any>?,
          @JsonProperty("b") layout : DocumentContentGridProto.GridLayoutProto,
          @JsonProperty("c") variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto?
        ) : GridElementProto {
          // The factory differs from the constructor only in its collection fallbacks. The nine
          // nullable collection parameters collapse to emptyList or emptyMap, while nullable
          // scalars such as sourceRef, animation and id stay null. An explicit JSON null is
          // treated the same as a missing key. For example, input without "P" and with "a": null
          // yields commentIds = [] and cells = {}. Under Jackson's default inclusion, writing that
          // element back emits "P": [] and "a": {} instead of leaving them out.
          return GridElementProto(
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            transparency = transparency,
            sourceRef = sourceRef,
            startUs = startUs,
            durationUs = durationUs,
            effects = effects ?: emptyList(),
            effectTombstones = effectTombstones ?: emptyList(),
            videoEffects = videoEffects ?: emptyList(),
            videoEffectTombstones = videoEffectTombstones ?: emptyList(),
            animation = animation,
            repeatingAnimations = repeatingAnimations,
            link = link,
            locked = locked,
            unlockedAspects = unlockedAspects,
            preventUnlock = preventUnlock,
            contentRole = contentRole,
            altText = altText,
            commentIds = commentIds ?: emptyList(),
            reactionSetIds = reactionSetIds ?: emptyMap(),
            selectedBy = selectedBy ?: emptyMap(),
            anchor = anchor,
            clientAnchors = clientAnchors ?: emptyMap(),
            id = id,
            cells = cells ?: emptyMap(),
            layout = layout,
            variableReferences = variableReferences
          )
        }
      }
    }
  }
}
