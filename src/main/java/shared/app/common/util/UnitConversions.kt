package shared.app.common.util

import com.lorretor.doctype.UnitDimensions

/** Pixels to other units at 96 px to the inch, as [UnitDimensions] converts them. */
fun pixelsToInches(pixels: Double): Double = pixels / UnitDimensions.PIXELS_PER_INCH

fun pixelsToCentimeters(pixels: Double): Double = pixelsToInches(pixels) * UnitDimensions.CENTIMETERS_PER_INCH

fun pixelsToMillimeters(pixels: Double): Double = pixelsToInches(pixels) * UnitDimensions.MILLIMETERS_PER_INCH
