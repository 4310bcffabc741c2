package app.deeplink2

import android.content.Context
import com.lorretor.deeplink.DeepLink

interface DeepLinkRouter {

    /**
     * Opens the link's destination; requestCode and isReferralReward are optional, with
     * isReferralReward defaulting to false.
     */
    suspend fun open(
        context: Context,
        link: DeepLink,
        requestCode: Int? = null,
        isReferralReward: Boolean? = false,
    )
}
