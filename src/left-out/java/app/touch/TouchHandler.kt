/*
 * Turns touch events on a view into strokes held by the StylusInput owner. Each event becomes a
 * PenInfo. DOWN starts a new currentStroke, and MOVE appends sampled history plus the current
 * point. UP appends the last point and hands the stroke to the InkView's stroke and brush lists.
 * Redraws go through owner.strokeEvents.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import com.lorretor.crossplatform.editor.feature.views.InkView
import com.lorretor.crossplatform.editor.feature.views.StylusInput

class TouchHandler(val owner: StylusInput, strokeEvents: InkView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val strokeEvents = owner.strokeEvents

        // Convert the current event to a PenInfo.
        val penInfo = StylusInput.PenInfo(
                when (event.getToolType(0)) {
                    MotionEvent.TOOL_TYPE_STYLUS -> StylusInput.ToolType.PEN_TIP
                    MotionEvent.TOOL_TYPE_ERASER -> StylusInput.ToolType.PEN_ERASER
                    MotionEvent.TOOL_TYPE_MOUSE -> StylusInput.ToolType.MOUSE
                    MotionEvent.TOOL_TYPE_FINGER -> StylusInput.ToolType.FINGER
                    else -> StylusInput.ToolType.UNKNOWN
                },
                event.x, event.y,
                event.pressure,
                event.orientation,
                event.getAxisValue(MotionEvent.AXIS_TILT),
                event.buttonState and MotionEvent.BUTTON_PRIMARY > 0 || event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY > 0,
                event.buttonState and MotionEvent.BUTTON_SECONDARY > 0 || event.buttonState and MotionEvent.BUTTON_STYLUS_SECONDARY > 0)

        // Dispatch by action.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A fresh Stroke on each DOWN means the MOVE and UP events that follow
                        // append to the stroke this DOWN began.
                        owner.currentStroke = StylusInput.Stroke()
                        owner.currentStroke.addPoint(penInfo)
                        strokeEvents.inkView.redraw()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Add every second historical sample.
                        for (h in 0 until event.historySize step 2) {
                            // The button flags reuse the current event's buttonState for every
                            // historical sample.
                            owner.currentStroke.addPoint(StylusInput.PenInfo(
                                    when (event.getToolType(0)) {
                                        MotionEvent.TOOL_TYPE_STYLUS -> StylusInput.ToolType.PEN_TIP
                                        MotionEvent.TOOL_TYPE_ERASER -> StylusInput.ToolType.PEN_ERASER
                                        MotionEvent.TOOL_TYPE_MOUSE -> StylusInput.ToolType.MOUSE
                                        MotionEvent.TOOL_TYPE_FINGER -> StylusInput.ToolType.FINGER
                                        else -> StylusInput.ToolType.UNKNOWN
                                    },
                                    event.getHistoricalX(h), event.getHistoricalY(h),
                                    event.getHistoricalPressure(h),
                                    event.getHistoricalOrientation(h),
                                    event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, h),
                                    event.buttonState and MotionEvent.BUTTON_PRIMARY > 0 || event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY > 0,
                                    event.buttonState and MotionEvent.BUTTON_SECONDARY > 0 || event.buttonState and MotionEvent.BUTTON_STYLUS_SECONDARY > 0))
                        }

                        // Now add the current point info.
                        owner.currentStroke.addPoint(penInfo)
                        strokeEvents.inkView.redraw()
                    }
                    // UP adds the lift point and redraws, then stores the stroke together with a
                    // Brush holding the InkView's current color, widths and dynamic paint handler.
                    MotionEvent.ACTION_UP -> {
                        owner.currentStroke.addPoint(penInfo)
                        val stroke = owner.currentStroke
                        val inkView = strokeEvents.inkView
                        inkView.redraw()
                        inkView.strokes.add(stroke)
                        inkView.brushList.add(InkView.Brush(inkView.color, inkView.strokeWidth,
                                inkView.strokeWidthMax, inkView.dynamicPaintHandler, stroke))
                    }
                    else -> return false
                }

        // Returning true for DOWN keeps the later MOVE and UP events of the gesture coming to this
        // listener; other actions return false.
        return true
    }

}
