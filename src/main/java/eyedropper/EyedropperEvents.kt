package eyedropper

import app.bridge2.CapabilityEvents

// The eyedropper's events on a web editor's native event stream (EditorXV2Activity.onNativeEvent); the classes are
// in no file of the tree.

/** The page asks for the eyedropper screen (EyedropperFragment over the page). */
object LaunchEyedropperEvent : CapabilityEvents.Event

/** The page asks for the live eyedropper over it, at a point if it gives one; each hovered color goes to [onColorHovered]. */
class ShowEyedropperEvent(
  val startX: Int?,
  val startY: Int?,
  val onColorHovered: (String) -> Unit,
) : CapabilityEvents.Event

/** The page ends the live eyedropper. */
object ExitEyedropperEvent : CapabilityEvents.Event
