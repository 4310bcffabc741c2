/*
 * Models document content elements as Jackson-polymorphic data objects. A sealed base class holds
 * the properties every element carries: placement, rotation, transparency, timing, effects,
 * animations, locking, alt text, comments, selection and anchors. A type property in the JSON
 * picks the concrete subclass when an element is read or written. The chart subclass takes each
 * shared property as an override, passes it to the base constructor along with Type.CHART, and
 * adds its own private configuration, data and label fields, which only its toString reads.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace, so element types are referenced as
 * DocumentContentElementProto.ElementProto and its nested classes.
 */
object DocumentContentElementProto {

  /**
   * With Id.NAME and As.PROPERTY, Jackson writes the registered subtype name into a property
   * called "A?" on serialization. On deserialization it reads that property to choose the class.
   * For example, an object whose "A?" value is "M" is bound to ChartElementProto, and a name
   * missing from the twelve entries below cannot be bound to any subclass.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(
        name = "H", value = ElementProto.GroupElementProto::class
      ), JsonSubTypes.Type(
        name = "BC", value = ElementProto.ControlledElementProto::class
      ), JsonSubTypes.Type(
        name = "M", value = ElementProto.ChartElementProto::class
      ), JsonSubTypes.Type(
        name = "L", value = ElementProto.GridElementProto::class
      ), JsonSubTypes.Type(
        name = "6", value = ElementProto.LayoutElementProto::class
      ), JsonSubTypes.Type(
        name = "V", value = ElementProto.TableElementProto::class
      ), JsonSubTypes.Type(
        name = "4", value = ElementProto.SheetElementProto::class
      ), JsonSubTypes.Type(
        name = "U", value = ElementProto.LineElementProto::class
      ), JsonSubTypes.Type(
        name = "I", value = ElementProto.RectElementProto::class
      ), JsonSubTypes.Type(
        name = "J", value = ElementProto.ShapeElementProto::class
      ), JsonSubTypes.Type(
        name = "K", value = ElementProto.TextElementProto::class
      ), JsonSubTypes.Type(
        name = "O", value = ElementProto.EmbedElementProto::class
      )
  )
  /**
   * The constructor is private, so only classes declared inside this sealed class's body can
   * extend it. Each subclass overrides these open vals with its own constructor properties, so
   * reading a property through an ElementProto reference returns the subclass's value. The type
   * parameter is not a val, so nothing is kept of it after construction.
   */
  sealed class ElementProto private constructor(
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
    
    open val effects: List<Any>,
    
    open val effectTombstones: List<Int>,
    
    open val videoEffects: List<Any>,
    
    open val videoEffectTombstones: List<Int>,
    
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    
    open val link: String?,
    
    open val locked: Boolean,
    
    open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
    
    open val preventUnlock: Boolean,
    
    open val contentRole: String?,
    
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    
    open val actionGroup: String?,
    
    open val commentIds: List<String>,
    
    open val reactionSetIds: Map<String, Int>,
    
    open val selectedBy: Map<String, Int>,
    
    open val anchor: String?,

    open val clientAnchors: Map<String, String>) {

    // There are twelve constants, in the same order as the twelve JsonSubTypes entries above. Each
    // constant pairs with the subclass registered at the same position, for example CHART with
    // ChartElementProto under the name "M".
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
    
    // Builds a chart element. The first block of parameters overrides the shared base properties
    // one for one and is forwarded unchanged to the base constructor, which is told the type is
    // Type.CHART. The private fields after clientAnchors exist only on charts. Because contents is
    // a List of ElementProto, each nested entry is polymorphic too and needs its own "A?" property
    // when read from JSON. Several collections come paired with a list of Int, such as data with
    // dataTombstones and labels with labelTombstones.
    class ChartElementProto private constructor(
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
      override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      
      private val id: String?,
      
      private val contents: List<ElementProto>,
      
      private val contentTombstones: List<Int>,
      
      private val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
      
      private val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
      
      private val config: DocumentContentChartProto.ChartConfigProto,
      
      private val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
      
      private val datasetFieldId: String?,
      
      private val data: List<Any>,
      
      private val dataTombstones: List<Int>,
      
      private val labels: List<String>,
      
      private val labelTombstones: List<Int>,
      
      private val textAttributes: Map<String, String>,
      
      private val contentWidth: Double,
      
      private val contentHeight: Double,
      
      private val style: DocumentContentChartProto.ChartStyleProto?,
      
      private val hideTickLines: Boolean,
      
      private val hideLabels: Boolean,
      
      private val showLegends: Boolean,
      
      private val showDataValues: Boolean,
      
      private val useNumericalValue: Boolean
    ) : ElementProto(
        type = Type.CHART,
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
      // Produces one line: the simple class name, then name=value pairs separated by ", " inside
      // braces. Nested objects, lists and maps are rendered through their own toString, so a chart
      // whose contents holds other elements prints their full text inline.
      override fun toString(): String = buildString {
        // Uses the Java simple name, so the output starts with ChartElementProto rather than the
        // enclosing object's qualified path.
        append(ChartElementProto::class.java.simpleName)
        append('{')
        append("top=$top, ")
        append("left=$left, ")
        append("width=$width, ")
        append("height=$height, ")
        append("rotation=$rotation, ")
        append("transparency=$transparency, ")
        append("sourceRef=$sourceRef, ")
        append("startUs=$startUs, ")
        append("durationUs=$durationUs, ")
        append("effects=$effects, ")
        append("effectTombstones=$effectTombstones, ")
        append("videoEffects=$videoEffects, ")
        append("videoEffectTombstones=$videoEffectTombstones, ")
        append("animation=${animation}, ")
        append("repeatingAnimations=${repeatingAnimations}, ")
        append("locked=$locked, ")
        append("unlockedAspects=$unlockedAspects, ")
        append("preventUnlock=$preventUnlock, ")
        append("contentRole=$contentRole, ")
        append("altText=${altText}, ")
        append("actionGroup=$actionGroup, ")
        append("commentIds=$commentIds, ")
        append("reactionSetIds=$reactionSetIds, ")
        append("selectedBy=$selectedBy, ")
        append("anchor=$anchor, ")
        append("clientAnchors=$clientAnchors, ")
        // From here on the output switches from the inherited shared properties to the chart's
        // private fields, in constructor order.
        append("id=$id, ")
        append("contents=$contents, ")
        append("contentTombstones=$contentTombstones, ")
        append("entityConfig=${entityConfig}, ")
        append("plotBox=${plotBox}, ")
        append("config=${config}, ")
        append("dataSource=${dataSource}, ")
        append("datasetFieldId=$datasetFieldId, ")
        append("data=$data, ")
        append("dataTombstones=$dataTombstones, ")
        append("labels=$labels, ")
        append("labelTombstones=$labelTombstones, ")
        append("textAttributes=$textAttributes, ")
        append("contentWidth=$contentWidth, ")
        append("contentHeight=$contentHeight, ")
        append("style=${style}, ")
        append("hideTickLines=$hideTickLines, ")
        append("hideLabels=$hideLabels, ")
        append("showLegends=$showLegends, ")
        append("showDataValues=$showDataValues, ")
        // This is the last pair, so it has no trailing separator before the closing brace.
        append("useNumericalValue=$useNumericalValue")
        append('}')
      }
    }
  }
}
