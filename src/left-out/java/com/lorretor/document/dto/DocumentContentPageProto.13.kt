/*
 * Defines the Jackson-bound data model for a single document page: the page record, its
 * dimensions, background variants, ruler, and a polymorphic element tree. Jackson reads and writes
 * each field under the short JSON key in its @JsonProperty, so renaming a Kotlin property leaves
 * the wire format alone, but changing a key does not. Two sealed hierarchies are polymorphic.
 * Background data picks its concrete class from a "BK" property and elements pick theirs from an
 * "A?" property, each through a @JsonSubTypes table. Elements nest: a page lists them, a group
 * holds its own contents, and an element can serve as a background, so a page decodes as a tree.
 * The element classes add copySafe helpers that forward every argument to the data-class copy.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Root record for one page. contents and trackTombstones are non-null lists, so a page with
 * nothing on it carries empty lists rather than null, while trackContents, rangeStartUs and
 * rangeEndUs are nullable. Each entry of contents or trackContents may be a different ElementProto
 * subclass, resolved one by one from its "A?" type id. The page-level background uses
 * BackgroundProto, which is a different hierarchy from the one Dimensions uses.
 */
data class DocumentContentPageProto(
  @JsonProperty("q") val id: String,
  @JsonProperty("F") val dimensions: Dimensions?,
  @JsonProperty("1") val contents: List<ElementProto>,
  @JsonProperty("R") val animation: DocumentContentAnimationProto.PageAnimationProto?,
  @JsonProperty("b") val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
  @JsonProperty("f") val app: AppConfigProto?,
  @JsonProperty("z") val audio: AudioElementProto?,
  @JsonProperty("t") val background: BackgroundProto?,
  @JsonProperty("s") val notes: String?,
  @JsonProperty("u") val ruler: Ruler?,
  @JsonProperty("a") val rangeEndUs: Double?,
  @JsonProperty("c") val trackContents: List<ElementProto>?,
  @JsonProperty("d") val trackTombstones: List<String>,
  @JsonProperty("b") val rangeStartUs: Double?,
  @JsonProperty("C") val templateResourceRefs: TemplateResourceRefs?,
  @JsonProperty("7") val documentContentCommonsProto: DocumentContentCommonsProto?,
) {

  /**
   * width and height are plain numbers in whatever unit names; for example, width 8.5 with INCH
   * means inches, and nothing here converts between units. The nested background is a
   * BackgroundDataProto, so it is decoded through the "BK" subtype table below.
   */
  data class Dimensions(
    @JsonProperty("F") val unit: Unit,
    @JsonProperty("1") val width: Double,
    @JsonProperty("D") val height: Double,
    @JsonProperty("3") val background: BackgroundDataProto?,
  )

  /**
   * Shared by Dimensions and RulerPosition. Jackson's default enum handling writes and reads the
   * constant name, so JSON holds "PIXEL", and renaming a constant would make existing stored
   * values fail to decode.
   */
  enum class Unit {
    PIXEL,
    INCH,
    CENTIMETER,
  }

  /**
   * Type of the page's background field. BackgroundDataProto below is a separate hierarchy; it is
   * the one Dimensions.background uses and the one that carries a subtype table.
   */
  sealed class BackgroundProto

  /**
   * With Id.NAME and the default PROPERTY inclusion, Jackson expects a "BK" key beside the
   * subclass fields, whose value is a logical name from the table below. For example,
   * {"BK":"c","1":{...}} decodes as BackgroundColorProto. A name missing from the table fails
   * deserialization under Jackson's default settings.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "BK",
  )
  /**
   * Each of the seven subclasses below appears exactly once, and each has its own name. A new
   * subclass also needs an entry here, or Jackson cannot map any "BK" value to it. Changing a name
   * breaks every stored document that uses the old one.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(BackgroundResourceProto::class, name = "a"),
    JsonSubTypes.Type(BackgroundColorProto::class, name = "c"),
    JsonSubTypes.Type(BackgroundLinearGradientProto::class, name = "b"),
    JsonSubTypes.Type(BackgroundRadialGradientProto::class, name = "d"),
    JsonSubTypes.Type(BackgroundConicalGradientProto::class, name = "e"),
    JsonSubTypes.Type(BackgroundElementProto::class, name = "f"),
    JsonSubTypes.Type(BackgroundInvalidColorProto::class, name = "g"),
  )
  /**
   * Sealed, so a `when` over a value of this type can be exhaustive across the seven subclasses.
   * The "BK" discriminator is written next to each subclass's own keys, so no subclass may use
   * "BK" as a field key.
   */
  sealed class BackgroundDataProto

  /**
   * Points to a resource by its ref string, with a width and an optional image adjustment. It has
   * no height field of its own.
   */
  data class BackgroundResourceProto(
    @JsonProperty("1") val ref: String,
    @JsonProperty("D") val width: Double,
    @JsonProperty("3") val imageAdjustment: BackgroundImageAdjustment?,
  ) : BackgroundDataProto()

  /**
   * Wraps one FillColorProto under key "1", which is the same key the other background variants
   * use for their first field.
   */
  data class BackgroundColorProto(
    @JsonProperty("1") val fillColorProto: FillColorProto
  ) : BackgroundDataProto()

  /**
   * Stands in the background slot with a reason value instead of a color.
   */
  data class BackgroundInvalidColorProto(
    @JsonProperty("1") val reason: ReasonProto,
  ) : BackgroundDataProto() {

    /**
     * Written by constant name like the other enums, so renaming or removing a constant stops
     * stored documents that use it from decoding.
     */
    enum class ReasonProto {
      COLOR_PROTO,
      FILL_COLOR_PROTO_UNION,
      FILL_COLOR_PROTO_UNION_COLOR_TYPE,
      COLOR_AS_TEXT_REFERENCE,
      UNKNOWN,
    }
  }

  /**
   * The gradient stop list type is shared with the radial and conical variants. rotation is a
   * required Double under "2".
   */
  data class BackgroundLinearGradientProto(
    @JsonProperty("1") val gradientStops: List<DocumentContentColorProto.GradientStop2>,
    @JsonProperty("2") val rotation: Double,
  ) : BackgroundDataProto()

  /**
   * center and focus are nullable, so a document may omit either point, but radius and ratio are
   * required numbers.
   */
  data class BackgroundRadialGradientProto(
    @JsonProperty("1") val gradientStops: List<DocumentContentColorProto.GradientStop2>,
    @JsonProperty("2") val center: DocumentContentCommonsProto.PointWithUnitProto?,
    @JsonProperty("3") val focus: DocumentContentCommonsProto.PointWithUnitProto?,
    @JsonProperty("4") val radius: Double,
    @JsonProperty("5") val ratio: Double,
  ) : BackgroundDataProto()

  /**
   * Like the linear variant, it has stops under "1" and rotation under "2", plus an optional
   * center under "3".
   */
  data class BackgroundConicalGradientProto(
    @JsonProperty("1") val gradientStops: List<DocumentContentColorProto.GradientStop2>,
    @JsonProperty("2") val rotation: Double,
    @JsonProperty("3") val center: DocumentContentCommonsProto.PointWithUnitProto?,
  ) : BackgroundDataProto()

  /**
   * Embeds a full ElementProto, which is resolved through the "A?" table. Any element type,
   * including a group with nested contents, can therefore act as a background, which makes the
   * structure recursive.
   */
  data class BackgroundElementProto(
    @JsonProperty("Y") val element: ElementProto,
    @JsonProperty("R") val isEditable: Boolean,
  ) : BackgroundDataProto()

  /**
   * x is bound to key "2" and y to key "1". Jackson matches fields by key, not by position, so
   * swapping these keys would swap the axes in decoded data.
   */
  data class BackgroundImageAdjustment(
    @JsonProperty("2") val x: Double,
    @JsonProperty("1") val y: Double,
  )

  /**
   * Each position carries its own unit, so a ruler's left and top can be in different units, for
   * example left 10 PIXEL and top 2 CENTIMETER.
   */
  data class RulerPosition(
    @JsonProperty("7") val unit: Unit,
    @JsonProperty("1") val value: Double,
  )

  /**
   * left and top are both required RulerPosition values, and angle is a required Double, so a
   * ruler cannot be half-specified.
   */
  data class Ruler(
    @JsonProperty("1") val left: RulerPosition,
    @JsonProperty("2") val top: RulerPosition,
    @JsonProperty("3") val angle: Double,
  )

  /**
   * Referenced by ElementProto.unlockedAspects. Every field is nullable, so any subset of them can
   * be present.
   */
  data class UnlockedAspectsProto(
    @JsonProperty("X") val motion: String?,
    @JsonProperty("F") val aspectRatio: Double?,
    @JsonProperty("Z") val media: String?,
    @JsonProperty("Q") val text: String?,
  )

  /**
   * All three fields are nullable; startUs and currentUs are Doubles, like the other Us-suffixed
   * values in this model.
   */
  data class Scrubber(
    @JsonProperty("1") val startUs: Double?,
    @JsonProperty("2") val currentUs: Double?,
    @JsonProperty("3") val elementId: String?,
  )

  /**
   * Maps each element type name to a nested class. There are thirteen entries, and they follow the
   * same order as the constants of the Type enum below. For example, an element object with
   * "A?":"H" decodes as GroupElementProto. Names must stay unique and stable, because they are
   * stored in documents.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "9", value = ElementProto.DesignElementProto::class),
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
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class),
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
  sealed class ElementProto(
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
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>,
  ) {

    // Carries the shared fields plus a required design under "Y". The shared keys match those of
    // GroupElementProto (for example, width is "D" and height is "C"), so the common part of an
    // element is read the same way whatever its type.
    data class DesignElementProto(
      @JsonProperty("A") override val top: Double,
      @JsonProperty("B") override val left: Double,
      @JsonProperty("D") override val width: Double,
      @JsonProperty("C") override val height: Double,
      @JsonProperty("E") override val rotation: Double,
      @JsonProperty("F") override val transparency: Double,
      @JsonProperty("8") override val sourceRef: String?,
      @JsonProperty("0") override val startUs: Double?,
      @JsonProperty("1") override val durationUs: Double?,
      @JsonProperty("BD") override val effects: List<Any>,
      @JsonProperty("BE") override val effectTombstones: List<Int>,
      @JsonProperty("BA") override val videoEffects: List<Any>,
      @JsonProperty("BB") override val videoEffectTombstones: List<Int>,
      @JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G") override val link: String?,
      @JsonProperty("Q") override val locked: Boolean,
      @JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S") override val preventUnlock: Boolean,
      @JsonProperty("N") override val contentRole: String?,
      @JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("P") override val commentIds: List<String>,
      @JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T") override val selectedBy: Map<String, Int>,
      @JsonProperty("Z") override val anchor: String?,
      @JsonProperty("W") override val clientAnchors: Map<String, String>,
      @JsonProperty("Y") val design: DocumentContentDesignProto,
    ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
      effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
      link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds,
      reactionSetIds, selectedBy, anchor, clientAnchors,
    ) {

      // Every parameter defaults to the current value and is forwarded to the generated copy, so a
      // caller changes only the fields it names. For example, copySafe(left = 10.0) returns a new
      // instance with left 10.0 and everything else unchanged, and the receiver stays as it was. A
      // constructor property added later but not listed here is still carried over by copy's own
      // default, but it cannot be changed through this method.
      @Suppress("LongParameterList")
      fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height,
        rotation: Double = this.rotation,
        transparency: Double = this.transparency,
        sourceRef: String? = this.sourceRef,
        startUs: Double? = this.startUs,
        durationUs: Double? = this.durationUs,
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones,
        videoEffects: List<Any> = this.videoEffects,
        videoEffectTombstones: List<Int> = this.videoEffectTombstones,
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        design: DocumentContentDesignProto = this.design,
      ): DesignElementProto =
        copy(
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
          design = design,
        )
    }

    // A container element. contents holds nested ElementProto values of any subclass, including
    // further groups, so groups nest to any depth. contentWidth and contentHeight are separate
    // from the outer width and height. contentTombstones is a list of Int, while the page's
    // trackTombstones is a list of String. id is nullable under "_".
    data class GroupElementProto(
      @JsonProperty("A") override val top: Double,
      @JsonProperty("B") override val left: Double,
      @JsonProperty("D") override val width: Double,
      @JsonProperty("C") override val height: Double,
      @JsonProperty("E") override val rotation: Double,
      @JsonProperty("F") override val transparency: Double,
      @JsonProperty("8") override val sourceRef: String?,
      @JsonProperty("0") override val startUs: Double?,
      @JsonProperty("1") override val durationUs: Double?,
      @JsonProperty("BD") override val effects: List<Any>,
      @JsonProperty("BE") override val effectTombstones: List<Int>,
      @JsonProperty("BA") override val videoEffects: List<Any>,
      @JsonProperty("BB") override val videoEffectTombstones: List<Int>,
      @JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G") override val link: String?,
      @JsonProperty("Q") override val locked: Boolean,
      @JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S") override val preventUnlock: Boolean,
      @JsonProperty("N") override val contentRole: String?,
      @JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("P") override val commentIds: List<String>,
      @JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T") override val selectedBy: Map<String, Int>,
      @JsonProperty("Z") override val anchor: String?,
      @JsonProperty("W") override val clientAnchors: Map<String, String>,
      @JsonProperty("_") val id: String?,
      @JsonProperty("b") val contentWidth: Double,
      @JsonProperty("a") val contentHeight: Double,
      @JsonProperty("z") val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
      @JsonProperty("t") val blueprintConfig: BlueprintConfigProto?,
      @JsonProperty("y") val appData: Map<String, Any>,
      @JsonProperty("e") val variables: Map<String, Any>,
      @JsonProperty("c") val contents: List<ElementProto>,
      @JsonProperty("d") val contentTombstones: List<Int>,
    ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
      effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
      link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds,
      reactionSetIds, selectedBy, anchor, clientAnchors,
    ) {

      // The id is not a parameter here; the copy keeps the current one.
      @Suppress("LongParameterList")
      fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height,
        rotation: Double = this.rotation,
        transparency: Double = this.transparency,
        sourceRef: String? = this.sourceRef,
        startUs: Double? = this.startUs,
        durationUs: Double? = this.durationUs,
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones,
        videoEffects: List<Any> = this.videoEffects,
        videoEffectTombstones: List<Int> = this.videoEffectTombstones,
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = this.appConfig,
        blueprintConfig: BlueprintConfigProto? = this.blueprintConfig,
        appData: Map<String, Any> = this.appData,
        variables: Map<String, Any> = this.variables,
        contents: List<ElementProto> = this.contents,
        contentTombstones: List<Int> = this.contentTombstones,
      ): GroupElementProto =
        copy(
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
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          appConfig = appConfig,
          blueprintConfig = blueprintConfig,
          appData = appData,
          variables = variables,
          contents = contents,
          contentTombstones = contentTombstones,
        )

      // The link is left out of the string form.
      override fun toString(): String {
        // Builds the string by hand, starting with the simple class name and "{" and joining
        // fields with ", ". The output looks like GroupElementProto{top=1.0, left=2.0, ...,
        // contentTombstones=[]}.
        val builder = StringBuilder(GroupElementProto::class.java.simpleName)
        builder.append("{")
        builder.append("top=" + top)
        builder.append(", ")
        builder.append("left=" + left)
        builder.append(", ")
        builder.append("width=" + width)
        builder.append(", ")
        builder.append("height=" + height)
        builder.append(", ")
        builder.append("rotation=" + rotation)
        builder.append(", ")
        builder.append("transparency=" + transparency)
        builder.append(", ")
        builder.append("sourceRef=" + sourceRef)
        builder.append(", ")
        builder.append("startUs=" + startUs)
        builder.append(", ")
        builder.append("durationUs=" + durationUs)
        builder.append(", ")
        builder.append("effects=" + effects)
        builder.append(", ")
        builder.append("effectTombstones=" + effectTombstones)
        builder.append(", ")
        builder.append("videoEffects=" + videoEffects)
        builder.append(", ")
        builder.append("videoEffectTombstones=" + videoEffectTombstones)
        builder.append(", ")
        builder.append("animation=" + animation)
        builder.append(", ")
        builder.append("repeatingAnimations=" + repeatingAnimations)
        builder.append(", ")
        builder.append("locked=" + locked)
        builder.append(", ")
        builder.append("unlockedAspects=" + unlockedAspects)
        builder.append(", ")
        builder.append("preventUnlock=" + preventUnlock)
        builder.append(", ")
        builder.append("contentRole=" + contentRole)
        builder.append(", ")
        builder.append("altText=" + altText)
        builder.append(", ")
        builder.append("commentIds=" + commentIds)
        builder.append(", ")
        builder.append("reactionSetIds=" + reactionSetIds)
        builder.append(", ")
        builder.append("selectedBy=" + selectedBy)
        builder.append(", ")
        builder.append("anchor=" + anchor)
        builder.append(", ")
        builder.append("clientAnchors=" + clientAnchors)
        builder.append(", ")
        // id is printed even though copySafe cannot change it, so the string shows the id that
        // every copy keeps.
        builder.append("id=" + id)
        builder.append(", ")
        builder.append("contentWidth=" + contentWidth)
        builder.append(", ")
        builder.append("contentHeight=" + contentHeight)
        builder.append(", ")
        builder.append("appConfig=" + appConfig)
        builder.append(", ")
        builder.append("blueprintConfig=" + blueprintConfig)
        builder.append(", ")
        // Map values print through their own toString, so an appData entry holding nested maps or
        // lists expands fully in the output.
        builder.append("appData=" + appData)
        builder.append(", ")
        builder.append("variables=" + variables)
        builder.append(", ")
        // List concatenation calls each element's toString. Nested groups therefore print their
        // own contents in turn, and a deep tree yields a long single string.
        builder.append("contents=" + contents)
        builder.append(", ")
        // The last field is appended without a trailing separator, then "}" closes the string.
        return builder.append("contentTombstones=" + contentTombstones).append("}").toString()
      }
    }

    // Holds one constant per entry of the subtype table above, in the same order, from DESIGN for
    // "9" through EMBED for "O". If serialized, Jackson uses the constant name, not the short
    // table name.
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
      EMBED,
    }
  }
}
