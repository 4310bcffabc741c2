/*
 * Describes page elements as a sealed class hierarchy that Jackson reads and writes as JSON, with
 * a short type property choosing the concrete subclass. The base class holds the fields every
 * element shares: placement, timing, effects, animation, locking and collaboration data. The embed
 * subclass overrides each shared property so it can carry a short JSON key, adds an id, a url and
 * a content size, and hands all values up to the base constructor with the type fixed to EMBED.
 * Equality, hashing and the string form are written by hand in the subclass and compare or print
 * fields one by one.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

public class DocumentContentPageProto {
  /**
   * When reading, Jackson looks up the property "A?" in the JSON object and maps its value through
   * the name table below to a subclass; when writing, it emits the subclass's name under that key.
   * For example, an object containing "A?":"O" becomes an EmbedElementProto. The key "A?" is
   * separate from the single-letter field keys, such as "A" for top.
   */
  @JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    use = JsonTypeInfo.Id.NAME,
  )
  /**
   * Each name must stay unique. A new subclass needs its own entry here, or Jackson cannot resolve
   * or write its type name.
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
  /**
   * The properties are open so that subclasses can override them and attach their own JSON
   * annotations. Reads then go to the subclass's fields. type is not open; each subclass sets it
   * through this constructor and no JSON key is attached to it here.
   */
  public sealed class ElementProto(
    public val type: ElementProto.Type,
    public open val top: Double,
    public open val left: Double,
    public open val width: Double,
    public open val height: Double,
    public open val rotation: Double,
    public open val transparency: Double,
    public open val sourceRef: String?,
    public open val startUs: Double?,
    public open val durationUs: Double?,
    public open val effects: List<Any> = emptyList(),
    public open val effectTombstones: List<Int> = emptyList(),
    public open val videoEffects: List<Any> = emptyList(),
    public open val videoEffectTombstones: List<Int> = emptyList(),
    public open val animation: ElementAnimationProto? = null,
    public open val repeatingAnimations: RepeatingAnimationsProto? = null,
    public open val link: String? = null,
    public open val locked: Boolean,
    public open val unlockedAspects: UnlockedAspectsProto? = null,
    public open val preventUnlock: Boolean,
    public open val contentRole: String? = null,
    public open val altText: AltTextProto? = null,
    public open val commentIds: List<String> = emptyList(),
    public open val reactionSetIds: Map<String, Int> = emptyMap(),
    public open val selectedBy: Map<String, Int> = emptyMap(),
    public open val anchor: String? = null,
    public open val clientAnchors: Map<String, String> = emptyMap(),
  ) {
    // Thirteen constants, one for each subtype named in the table above. This value is independent
    // of the JSON type name string: EMBED is the enum constant, while "O" is what goes on the
    // wire.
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

    // The @get:JsonProperty annotations put each short key on the getter, so serialization writes
    // "A" for top and "B" for left. Note that width uses "D" and height uses "C", so the letters
    // are not in field order. The six geometry Doubles, locked, preventUnlock, url, contentWidth
    // and contentHeight have no defaults and must always be supplied.
    public data class EmbedElementProto private constructor(
      @get:JsonProperty("A")
      public override val top: Double,
      @get:JsonProperty("B")
      public override val left: Double,
      @get:JsonProperty("D")
      public override val width: Double,
      @get:JsonProperty("C")
      public override val height: Double,
      @get:JsonProperty("E")
      public override val rotation: Double,
      @get:JsonProperty("F")
      public override val transparency: Double,
      @get:JsonProperty("8")
      public override val sourceRef: String? = null,
      @get:JsonProperty("0")
      public override val startUs: Double? = null,
      @get:JsonProperty("1")
      public override val durationUs: Double? = null,
      @get:JsonProperty("BD")
      public override val effects: List<Any> = emptyList(),
      @get:JsonProperty("BE")
      public override val effectTombstones: List<Int> = emptyList(),
      @get:JsonProperty("BA")
      public override val videoEffects: List<Any> = emptyList(),
      @get:JsonProperty("BB")
      public override val videoEffectTombstones: List<Int> = emptyList(),
      @get:JsonProperty("X")
      public override val animation: ElementAnimationProto? = null,
      @get:JsonProperty("3")
      public override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @get:JsonProperty("G")
      public override val link: String? = null,
      @get:JsonProperty("Q")
      public override val locked: Boolean,
      @get:JsonProperty("R")
      public override val unlockedAspects: UnlockedAspectsProto? = null,
      @get:JsonProperty("S")
      public override val preventUnlock: Boolean,
      @get:JsonProperty("N")
      public override val contentRole: String? = null,
      @get:JsonProperty("2")
      public override val altText: AltTextProto? = null,
      @get:JsonProperty("P")
      public override val commentIds: List<String> = emptyList(),
      @get:JsonProperty("5")
      public override val reactionSetIds: Map<String, Int> = emptyMap(),
      @get:JsonProperty("T")
      public override val selectedBy: Map<String, Int> = emptyMap(),
      @get:JsonProperty("Z")
      public override val anchor: String? = null,
      @get:JsonProperty("W")
      public override val clientAnchors: Map<String, String> = emptyMap(),
      @get:JsonProperty("_")
      public val id: String? = null,
      @get:JsonProperty("a")
      public val url: String,
      @get:JsonProperty("b")
      public val contentWidth: Double,
      @get:JsonProperty("c")
      public val contentHeight: Double,
    ) : ElementProto(
      type = ElementProto.Type.EMBED,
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
      // Checks identity first, then requires the other object to be an EmbedElementProto, so an
      // element of any other subclass is never equal. After that it compares fields in declaration
      // order and returns false at the first mismatch. type is not compared because it is fixed
      // for this class.
      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        else if (other !is EmbedElementProto) {
          return false
        }
        else {
        }
        // Non-null Doubles are compared with compareTo rather than ==. This makes NaN equal to NaN
        // and makes 0.0 differ from -0.0, which matches Double.hashCode, so equal objects also
        // hash equally.
        if (top.compareTo(other.top) != 0) {
          return false
        }
        if (left.compareTo(other.left) != 0) {
          return false
        }
        if (width.compareTo(other.width) != 0) {
          return false
        }
        if (height.compareTo(other.height) != 0) {
          return false
        }
        if (rotation.compareTo(other.rotation) != 0) {
          return false
        }
        if (transparency.compareTo(other.transparency) != 0) {
          return false
        }
        // sourceRef is nullable; two nulls count as equal, and null against any string does not.
        if (sourceRef != other.sourceRef) {
          return false
        }
        if (startUs != other.startUs) {
          return false
        }
        if (durationUs != other.durationUs) {
          return false
        }
        // List comparison is element by element and order-sensitive. For example, effectTombstones
        // [1, 2] and [2, 1] are not equal.
        if (effects != other.effects) {
          return false
        }
        if (effectTombstones != other.effectTombstones) {
          return false
        }
        if (videoEffects != other.videoEffects) {
          return false
        }
        if (videoEffectTombstones != other.videoEffectTombstones) {
          return false
        }
        if (animation != other.animation) {
          return false
        }
        if (repeatingAnimations != other.repeatingAnimations) {
          return false
        }
        if (link != other.link) {
          return false
        }
        if (locked != other.locked) {
          return false
        }
        if (unlockedAspects != other.unlockedAspects) {
          return false
        }
        if (preventUnlock != other.preventUnlock) {
          return false
        }
        if (contentRole != other.contentRole) {
          return false
        }
        if (altText != other.altText) {
          return false
        }
        if (commentIds != other.commentIds) {
          return false
        }
        // Map comparison ignores insertion order and only checks that the key/value entries match.
        if (reactionSetIds != other.reactionSetIds) {
          return false
        }
        if (selectedBy != other.selectedBy) {
          return false
        }
        if (anchor != other.anchor) {
          return false
        }
        if (clientAnchors != other.clientAnchors) {
          return false
        }
        // id is an embed-only field that may be null; the other three embed-only fields after it
        // are non-null.
        if (id != other.id) {
          return false
        }
        if (url != other.url) {
          return false
        }
        // contentWidth and contentHeight use compareTo for the same reason as the geometry fields
        // above.
        if (contentWidth.compareTo(other.contentWidth) != 0) {
          return false
        }
        if (contentHeight.compareTo(other.contentHeight) != 0) {
          return false
        }
        return true
      }

      // Folds each field into the result with the multiplier 31, in the same order that equals
      // checks them. Int overflow simply wraps around. For example, top = -0.0 hashes to
      // Int.MIN_VALUE while 0.0 hashes to 0, so the two give different results, just as equals
      // treats them as different.
      public override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + transparency.hashCode()
        // Null nullable fields add 0 at their step, so a null value still shifts the later terms
        // by 31 like any other field.
        result = 31 * result + (sourceRef?.hashCode() ?: 0)
        result = 31 * result + (startUs?.hashCode() ?: 0)
        result = 31 * result + (durationUs?.hashCode() ?: 0)
        result = 31 * result + effects.hashCode()
        result = 31 * result + effectTombstones.hashCode()
        result = 31 * result + videoEffects.hashCode()
        result = 31 * result + videoEffectTombstones.hashCode()
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the locked flag always
        // changes the hash.
        result = 31 * result + locked.hashCode()
        result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
        result = 31 * result + preventUnlock.hashCode()
        result = 31 * result + (contentRole?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + commentIds.hashCode()
        result = 31 * result + reactionSetIds.hashCode()
        result = 31 * result + selectedBy.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + clientAnchors.hashCode()
        // The embed-only fields come last, after all the shared ones, keeping the same order as
        // equals.
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + contentWidth.hashCode()
        result = 31 * result + contentHeight.hashCode()
        return result
      }

      // link and url are left out of the string form
      public override fun toString(): String {
        // Starts with the simple class name, "EmbedElementProto", followed by "{". Each field is
        // then appended as name=value with ", " between entries, and nulls print as "null".
        val sb = StringBuilder(EmbedElementProto::class.java.simpleName)
        sb.append("{")
        sb.append("top=" + top)
        sb.append(", ")
        sb.append("left=" + left)
        sb.append(", ")
        sb.append("width=" + width)
        sb.append(", ")
        sb.append("height=" + height)
        sb.append(", ")
        sb.append("rotation=" + rotation)
        sb.append(", ")
        sb.append("transparency=" + transparency)
        sb.append(", ")
        sb.append("sourceRef=" + sourceRef)
        sb.append(", ")
        sb.append("startUs=" + startUs)
        sb.append(", ")
        sb.append("durationUs=" + durationUs)
        sb.append(", ")
        sb.append("effects=" + effects)
        sb.append(", ")
        sb.append("effectTombstones=" + effectTombstones)
        sb.append(", ")
        sb.append("videoEffects=" + videoEffects)
        sb.append(", ")
        sb.append("videoEffectTombstones=" + videoEffectTombstones)
        sb.append(", ")
        sb.append("animation=" + animation)
        sb.append(", ")
        sb.append("repeatingAnimations=" + repeatingAnimations)
        sb.append(", ")
        // locked follows repeatingAnimations directly because link is skipped. The type field is
        // not printed at all.
        sb.append("locked=" + locked)
        sb.append(", ")
        sb.append("unlockedAspects=" + unlockedAspects)
        sb.append(", ")
        sb.append("preventUnlock=" + preventUnlock)
        sb.append(", ")
        sb.append("contentRole=" + contentRole)
        sb.append(", ")
        sb.append("altText=" + altText)
        sb.append(", ")
        sb.append("commentIds=" + commentIds)
        sb.append(", ")
        sb.append("reactionSetIds=" + reactionSetIds)
        sb.append(", ")
        sb.append("selectedBy=" + selectedBy)
        sb.append(", ")
        sb.append("anchor=" + anchor)
        sb.append(", ")
        sb.append("clientAnchors=" + clientAnchors)
        sb.append(", ")
        // url is skipped between id and contentWidth, so an output might read "id=null,
        // contentWidth=640.0".
        sb.append("id=" + id)
        sb.append(", ")
        sb.append("contentWidth=" + contentWidth)
        sb.append(", ")
        sb.append("contentHeight=" + contentHeight)
        // The closing brace is appended last, and the builder is turned into the final string.
        return sb.append("}")
            .toString()
      }
    }
  }
}
