/*
 * Holds a width and height in one of four units and converts them to pixels at 96 per inch, going
 * through inches for centimeters (2.54) and millimeters (25.4). toPixelSize gives whole pixels,
 * while toPixelDimensions keeps fractional pixels in a new UnitDimensions. equals and hashCode
 * compare the doubles by bit pattern, so they agree with each other. The Parcelable pair writes
 * and reads width, height, then the unit's name, in that order. Companion constants derive
 * per-unit size limits from pixel bounds of 40 and 5000.
 */
package com.lorretor.doctype

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import mathutil.MathUtil
import numberutil.NumberUtil
import size.PixelDimensions
import java.io.Serializable

class UnitDimensions(@JvmField val width: Double,
                     @JvmField val height: Double, @JvmField val units: Units) : Serializable, Parcelable {

    /**
     * Pixel units are truncated by toInt (10.7 becomes 10), and the other units go through
     * MathUtil.roundToInt.
     */
    val toPixelSize: PixelDimensions
    get() = when (units) {
        Units.PIXELS -> {
            PixelDimensions(width.toInt(), height.toInt())
        }
        Units.INCHES -> {
            PixelDimensions(
                    MathUtil.roundToInt(width * PIXELS_PER_INCH),
                    MathUtil.roundToInt(height * PIXELS_PER_INCH)
            )
        }
        Units.CENTIMETERS -> {
            // For 10 cm, 10 / 2.54 = 3.937 in, and times 96 that is 377.95 before rounding.
            PixelDimensions(
                    MathUtil.roundToInt(width / CENTIMETERS_PER_INCH * PIXELS_PER_INCH),
                    MathUtil.roundToInt(height / CENTIMETERS_PER_INCH * PIXELS_PER_INCH)
            )
        }
        Units.MILLIMETERS -> {
            // 25.4 mm is exactly one inch, which gives 96 px.
            PixelDimensions(
                    MathUtil.roundToInt(width / MILLIMETERS_PER_INCH * PIXELS_PER_INCH),
                    MathUtil.roundToInt(height / MILLIMETERS_PER_INCH * PIXELS_PER_INCH)
            )
        }
    }

    /** The same size in pixels, unrounded (96 px to the inch), for conversions between units. */
    fun toPixelDimensions(): UnitDimensions = when (units) {
        // Returns this same instance, not a copy.
        Units.PIXELS -> this
        Units.INCHES -> UnitDimensions(width * PIXELS_PER_INCH, height * PIXELS_PER_INCH, Units.PIXELS)
        Units.CENTIMETERS -> UnitDimensions(width / CENTIMETERS_PER_INCH * PIXELS_PER_INCH,
                height / CENTIMETERS_PER_INCH * PIXELS_PER_INCH, Units.PIXELS)
        Units.MILLIMETERS -> UnitDimensions(width / MILLIMETERS_PER_INCH * PIXELS_PER_INCH,
                height / MILLIMETERS_PER_INCH * PIXELS_PER_INCH, Units.PIXELS)
    }

    /**
     * Works like a data-class copy, so any argument left out keeps the current value.
     */
    fun copy(width: Double = this.width, height: Double = this.height, units: Units = this.units) =
            UnitDimensions(width, height, units)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnitDimensions) return false

        // Total-order comparison: NaN equals NaN, 0.0 differs from -0.0
        if (width.compareTo(other.width) != 0) return false
        if (height.compareTo(other.height) != 0) return false
        if (units != other.units) return false

        return true
    }

    override fun hashCode(): Int {
        val widthBits = width.toBits()
        val heightBits = height.toBits()
        // Folds each 64-bit pattern to 32 bits. toBits maps every NaN to one pattern and keeps 0.0
        // and -0.0 apart, which matches equals.
        var result = (widthBits xor (widthBits ushr 32)).toInt()
        result = 31 * result + (heightBits xor (heightBits ushr 32)).toInt()
        result = 31 * result + (units.hashCode())
        return result
    }

    override fun toString(): String {
        return "UnitDimensions(width=$width, height=$height, units=$units)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(width)
        out.writeDouble(height)
        // The unit is stored by name, so reordering Units does no harm, but renaming a constant
        // makes reading fail.
        out.writeString(units.name)
    }

    companion object {
        @JvmField
        val CENTIMETERS_PER_INCH = 2.54
        val MILLIMETERS_PER_INCH = 25.4
        val PIXELS_PER_INCH = 96.0
        val MIN_SIZE_DIP = 40.0

        val MAX_SIZE_DIP = 5000.0

        /**
         * 40 / 96 ≈ 0.4167 and 5000 / 96 ≈ 52.083 inches before NumberUtil.roundToDecimalPlaces is
         * applied with 2.
         */
        val MIN_SIZE_IN = NumberUtil.roundToDecimalPlaces(MathUtil.roundToInt(MIN_SIZE_DIP) / PIXELS_PER_INCH, 2)
        val MAX_SIZE_IN = NumberUtil.roundToDecimalPlaces(MathUtil.roundToInt(MAX_SIZE_DIP) / PIXELS_PER_INCH, 2)

        /**
         * 40 × 25.4 / 96 ≈ 10.583 mm and 5000 × 25.4 / 96 ≈ 1322.92 mm before rounding.
         */
        val MIN_SIZE_MM = NumberUtil.roundToDecimalPlaces(
                MathUtil.roundToInt(MIN_SIZE_DIP) * MILLIMETERS_PER_INCH / PIXELS_PER_INCH, 2)
        val MAX_SIZE_MM = NumberUtil.roundToDecimalPlaces(
                MathUtil.roundToInt(MAX_SIZE_DIP) * MILLIMETERS_PER_INCH / PIXELS_PER_INCH, 2)

        /**
         * 40 × 2.54 / 96 ≈ 1.058 cm and 5000 × 2.54 / 96 ≈ 132.29 cm before rounding.
         */
        val MIN_SIZE_CM = NumberUtil.roundToDecimalPlaces(
                MathUtil.roundToInt(MIN_SIZE_DIP) * CENTIMETERS_PER_INCH / PIXELS_PER_INCH, 2)
        val MAX_SIZE_CM = NumberUtil.roundToDecimalPlaces(
                MathUtil.roundToInt(MAX_SIZE_DIP) * CENTIMETERS_PER_INCH / PIXELS_PER_INCH, 2)

        @JvmField
        val CREATOR: Parcelable.Creator<UnitDimensions> = object : Parcelable.Creator<UnitDimensions> {
            // Reads in the order writeToParcel wrote. A null name fails at !!, and an unknown one
            // fails in valueOf.
            override fun createFromParcel(parcel: Parcel): UnitDimensions = UnitDimensions(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    Units.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<UnitDimensions?> = arrayOfNulls(size)
        }
    }
}
