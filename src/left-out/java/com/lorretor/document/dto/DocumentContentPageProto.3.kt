/*
 * Defines the element model of a document page as Kotlin types that Jackson can read and write
 * polymorphically. A sealed base holds the position, timing, effect, animation, lock, comment and
 * anchor values that every element kind must supply, and each concrete kind passes those values up
 * through its constructor along with a fixed Type constant. When Jackson reads an element, it
 * looks at the tag in the "A?" property, picks the registered subclass and builds it. Nested
 * element lists, such as a chart's contents, are resolved the same way. Chart elements add their
 * own plot, data, label and display settings and a field-by-field toString.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace for the nested element types; it has no fields, and nothing here
 * creates an instance of it.
 */
public class DocumentContentPageProto {

  // Subtypes are told apart by the short type tag stored in the "A?" property.
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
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
      JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O"))
  /**
   * Because the class is sealed, its direct subclasses must sit in this package and module, so a
   * when over an ElementProto can be exhaustive. A new kind also needs its own JsonSubTypes entry
   * above, or Jackson cannot map its tag to a class. Most properties are open, so a subclass can
   * override them with its own constructor fields, and a read through an ElementProto reference
   * then returns the subclass's value. The type property is not open, so it is whatever the
   * subclass hands to this constructor.
   */
  public sealed class ElementProto(
    public val type: Type,
    public open val top: Double,
    public open val left: Double,
    public open val width: Double,
    public open val height: Double,
    public open val rotation: Double,
    public open val transparency: Double,
    public open val sourceRef: String?,
    public open val startUs: Double?,
    public open val durationUs: Double?,
    public open val effects: List<Any>,
    public open val effectTombstones: List<Int>,
    public open val videoEffects: List<Any>,
    public open val videoEffectTombstones: List<Int>,
    public open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    public open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    public open val link: String?,
    public open val locked: Boolean,
    public open val unlockedAspects: UnlockedAspectsProto?,
    public open val preventUnlock: Boolean,
    public open val contentRole: String?,
    public open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    public open val commentIds: List<String>,
    public open val reactionSetIds: Map<String, Int>,
    public open val selectedBy: Map<String, Int>,
    public open val anchor: String?,
    public open val clientAnchors: Map<String, String>,
  ) {
    // Names the element kind in code, separately from the JSON tag. Each subclass has to pass one
    // of these constants to the base constructor; ChartElementProto, for example, passes CHART.
    // The thirteen constants line up by name with the thirteen classes registered in JsonSubTypes,
    // so adding a kind means touching both lists.
    public enum class Type {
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

    // A chart element that repeats every shared field as an override and adds its own data,
    // labels, plot box, config and display flags. The values therefore sit in both the base fields
    // and this class, and the overrides are what readers see. The contents list holds nested
    // ElementProto values that Jackson decodes by the same "A?" tag lookup, so a chart can own
    // child elements of any registered kind. The constructor is private, so no code outside this
    // class can call it directly, and the type this class passes up is always CHART.
    public class ChartElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any>,
      override val videoEffectTombstones: List<Int>,
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      public val id: String?,
      public val contents: List<ElementProto>,
      public val contentTombstones: List<Int>,
      public val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
      public val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
      public val config: DocumentContentChartProto.ChartConfigProto,
      public val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
      public val datasetFieldId: String?,
      public val data: List<Any>,
      public val dataTombstones: List<Int>,
      public val labels: List<String>,
      public val labelTombstones: List<Int>,
      public val textAttributes: Map<String, String>,
      public val contentWidth: Double,
      public val contentHeight: Double,
      public val style: DocumentContentChartProto.ChartStyleProto?,
      public val hideTickLines: Boolean,
      public val hideLabels: Boolean,
      public val showLegends: Boolean,
      public val showDataValues: Boolean,
      public val useNumericalValue: Boolean,
      public val variableReferences: ChartElementVariableReferencesProto?,
    ) : ElementProto(
        ElementProto.Type.CHART,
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
      ) {
      // Builds text shaped like ChartElementProto{top=..., left=..., ...} by appending each field
      // as name=value, with ", " between fields. Each value goes through string concatenation, so
      // a null prints as null, and nested objects, lists and maps appear through their own
      // toString. For a chart with top 10.0 and left 20.0, the output begins
      // ChartElementProto{top=10.0, left=20.0, and continues field by field to variableReferences
      // before the closing brace. Because contents is printed, every child element is rendered in
      // full as well, so the string grows with the size and depth of the element tree.
      override fun toString(): String =
        StringBuilder(ChartElementProto::class.java.simpleName)
            .append("{")
            .append("top=" + top)
            .append(", ")
            .append("left=" + left)
            .append(", ")
            .append("width=" + width)
            .append(", ")
            .append("height=" + height)
            .append(", ")
            .append("rotation=" + rotation)
            .append(", ")
            .append("transparency=" + transparency)
            .append(", ")
            .append("sourceRef=" + sourceRef)
            .append(", ")
            .append("startUs=" + startUs)
            .append(", ")
            .append("durationUs=" + durationUs)
            .append(", ")
            .append("effects=" + effects)
            .append(", ")
            .append("effectTombstones=" + effectTombstones)
            .append(", ")
            .append("videoEffects=" + videoEffects)
            .append(", ")
            .append("videoEffectTombstones=" + videoEffectTombstones)
            .append(", ")
            .append("animation=" + animation)
            .append(", ")
            .append("repeatingAnimations=" + repeatingAnimations)
            .append(", ")
            .append("locked=" + locked)
            .append(", ")
            .append("unlockedAspects=" + unlockedAspects)
            .append(", ")
            .append("preventUnlock=" + preventUnlock)
            .append(", ")
            .append("contentRole=" + contentRole)
            .append(", ")
            .append("altText=" + altText)
            .append(", ")
            .append("commentIds=" + commentIds)
            .append(", ")
            .append("reactionSetIds=" + reactionSetIds)
            .append(", ")
            .append("selectedBy=" + selectedBy)
            .append(", ")
            .append("anchor=" + anchor)
            .append(", ")
            .append("clientAnchors=" + clientAnchors)
            .append(", ")
            .append("id=" + id)
            .append(", ")
            .append("contents=" + contents)
            .append(", ")
            .append("contentTombstones=" + contentTombstones)
            .append(", ")
            .append("entityConfig=" + entityConfig)
            .append(", ")
            .append("plotBox=" + plotBox)
            .append(", ")
            .append("config=" + config)
            .append(", ")
            .append("dataSource=" + dataSource)
            .append(", ")
            .append("datasetFieldId=" + datasetFieldId)
            .append(", ")
            .append("data=" + data)
            .append(", ")
            .append("dataTombstones=" + dataTombstones)
            .append(", ")
            .append("labels=" + labels)
            .append(", ")
            .append("labelTombstones=" + labelTombstones)
            .append(", ")
            .append("textAttributes=" + textAttributes)
            .append(", ")
            .append("contentWidth=" + contentWidth)
            .append(", ")
            .append("contentHeight=" + contentHeight)
            .append(", ")
            .append("style=" + style)
            .append(", ")
            .append("hideTickLines=" + hideTickLines)
            .append(", ")
            .append("hideLabels=" + hideLabels)
            .append(", ")
            .append("showLegends=" + showLegends)
            .append(", ")
            .append("showDataValues=" + showDataValues)
            .append(", ")
            .append("useNumericalValue=" + useNumericalValue)
            .append(", ")
            .append("variableReferences=" + variableReferences)
            .append("}")
            .toString()
    }
  }
}
