package app.deeplink2

import android.content.Context
import com.lorretor.deeplink.DeepLink

interface DeepLinkRouter {

    /**
     * Returns a Boolean result; requestCode and isNewTask are optional, with isNewTask defaulting
     * to false.
     */
    suspend fun open(
        context: Context,
        link: DeepLink,
        requestCode: Int? = null,
        isNewTask: Boolean? = false,
    ): Boolean
}
