package share

import android.content.ComponentName
import com.lorretor.analytics.share.DesignSharedInfo

/**
 * Pairs a [DesignSharedInfo] with the [componentName] of where the design is
 * being shared to, if it is available.
 */
data class DesignSharedInfoWithPackageName(
    val designSharedInfo: DesignSharedInfo,
    val componentName: ComponentName?,
)
