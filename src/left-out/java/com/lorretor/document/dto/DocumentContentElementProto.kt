/*
 * Declares the data shapes for a document's content elements as Jackson reads and writes them. A
 * sealed base class holds the fields every element kind shares: placement, timing, effects,
 * locking, comments and anchors. A subtype such as the chart element adds its own fields and
 * passes a fixed Type value up to the base. Jackson picks the subtype from the short code in the
 * "A?" property of each JSON object, so the Type enum never appears in JSON. A chart's contents
 * are further elements, and these are decoded through the same mapping.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and only serves as the enclosing scope for the element classes.
 */
class DocumentContentElementProto {

  // Subtypes are told apart by the "A?" property.
  @JsonSubTypes(
    JsonSubTypes.Type(name = "H", value = DocumentContentElementProto.ElementProto.GroupElementProto::class),
    JsonSubTypes.Type(name = "BC", value = DocumentContentElementProto.ElementProto.ControlledElementProto::class),
    JsonSubTypes.Type(name = "M", value = DocumentContentElementProto.ElementProto.ChartElementProto::class),
    JsonSubTypes.Type(name = "L", value = DocumentContentElementProto.ElementProto.GridElementProto::class),
    JsonSubTypes.Type(name = "6", value = DocumentContentElementProto.ElementProto.LayoutElementProto::class),
    JsonSubTypes.Type(name = "V", value = DocumentContentElementProto.ElementProto.TableElementProto::class),
    JsonSubTypes.Type(name = "4", value = DocumentContentElementProto.ElementProto.SheetElementProto::class),
    JsonSubTypes.Type(name = "U", value = DocumentContentElementProto.ElementProto.LineElementProto::class),
    JsonSubTypes.Type(name = "I", value = DocumentContentElementProto.ElementProto.RectElementProto::class),
    JsonSubTypes.Type(name = "J", value = DocumentContentElementProto.ElementProto.ShapeElementProto::class),
    JsonSubTypes.Type(name = "K", value = DocumentContentElementProto.ElementProto.TextElementProto::class),
    JsonSubTypes.Type(name = "O", value = DocumentContentElementProto.ElementProto.EmbedElementProto::class)
  )
  /**
   * With Id.NAME and As.PROPERTY, Jackson writes the subtype's short name from the list above into
   * an extra "A?" field when serializing, and reads that field back to choose the class when
   * deserializing. For example, an object with "A?": "M" becomes a ChartElementProto. By default
   * Jackson rejects a name that is not in the list.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * The type field is ignored by Jackson, so it is filled only by the subclass constructor. It
   * agrees with the "A?" name only because each subclass passes the matching value. The shared
   * fields are open so that each data subclass can redeclare them as its own constructor
   * properties.
   */
  sealed class ElementProto(
    @JsonIgnore val type: Type,
    open val top: Double,
    open val left: Double,
    open val width: Double,
    open val height: Double,
    open val rotation: Double,
    open val transparency: Double,
    open val sourceRef: String?,
    /**
     * Start time of the element (microseconds)
     */
    open val startUs: Double?,
    /**
     * Duration of the element (microseconds)
     */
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
    open val actionGroup: String?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {

    // Renaming or reordering these constants does not change the JSON format, because the type
    // field is never serialized. Changing a JsonSubTypes name does change it.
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

    // Redeclares every base field as an override, so the data class's generated equals, hashCode
    // and toString include them, then passes Type.CHART to the base. The type field is not a
    // constructor property here, so it takes no part in equality, and every instance holds the
    // same value for it. The constructor is private, so code outside the class cannot call it. The
    // contents list is typed as the sealed base, so each nested element is resolved by its own
    // "A?" name and may itself be a chart.
    data class ChartElementProto private constructor(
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
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val contents: List<ElementProto>,
      val contentTombstones: List<Int>,
      val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
      val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
      val config: DocumentContentChartProto.ChartConfigProto,
      val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
      val datasetFieldId: String?,
      val data: List<Any>,
      val dataTombstones: List<Int>,
      val labels: List<String>,
      val labelTombstones: List<Int>,
      val textAttributes: Map<String, String>,
      val contentWidth: Double,
      val contentHeight: Double,
      val style: DocumentContentChartProto.ChartStyleProto?,
      val hideTickLines: Boolean,
      val hideLabels: Boolean,
      val showLegends: Boolean,
      val showDataValues: Boolean,
      val useNumericalValue: Boolean
    ) : ElementProto(
        Type.CHART,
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
    )

  }
}
