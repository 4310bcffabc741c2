/*
 * Banner content made of a title, a message and a drawable resource id for the icon.
 */
package dialog

import androidx.annotation.DrawableRes

data class BannerState(
    val title: String,
    val message: String,
    @DrawableRes val iconRes: Int
)
