/*
 * Pairs a share intent request with the design info used to track the share.
 */
package share

import com.lorretor.analytics.share.DesignSharedInfo
import common.model.ShareIntentRequest

data class ShareIntentProviderWithTracking(
    val intentProvider: ShareIntentRequest,
    val designSharedInfo: DesignSharedInfo,
)
