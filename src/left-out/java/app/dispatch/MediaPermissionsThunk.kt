/*
 * Dispatches on caseIndex to one of four deferred calls. Case 1 chooses which storage read
 * permissions to request from the stored sdkVersion.
 */
package app.dispatch

import com.braze.managers.w as w_2
import com.braze.models.cards.Card
import com.braze.push.BrazeNotificationUtils
import com.lorretor.permissions.StoragePermissions

class MediaPermissionsThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> run {
            val storagePermissions = argument as StoragePermissions
            when {
                // The checks run from highest to lowest, so 34 and above get both media
                // permissions. For example, sdkVersion 33 gets only READ_MEDIA_IMAGES and 32 gets
                // READ_EXTERNAL_STORAGE.
                storagePermissions.sdkVersion >= 34 -> setOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                )
                storagePermissions.sdkVersion >= 33 -> setOf("android.permission.READ_MEDIA_IMAGES")
                else -> setOf("android.permission.READ_EXTERNAL_STORAGE")
            }
        }
        2 -> w_2.d(argument as w_2)
        // Casting to Int? lets a null argument pass through to j0.
        0 -> BrazeNotificationUtils.j0(argument as Int?)
        else -> Card.a(argument as Card)
    }
}
