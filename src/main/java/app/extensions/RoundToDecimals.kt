/*
 * Rounds a double to a given number of decimal places by delegating to NumberUtil.
 */
package app.extensions

import numberutil.NumberUtil

fun roundToDecimals(value: Double, decimals: Int): Double = NumberUtil.roundToDecimalPlaces(value, decimals)
