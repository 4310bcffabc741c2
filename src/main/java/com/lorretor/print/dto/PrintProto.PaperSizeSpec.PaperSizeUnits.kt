package com.lorretor.print.dto

/**
 * The unit in which a paper size is expressed.
 */
enum class PaperSizeUnits {
    CENTIMETERS,
    INCHES
}
