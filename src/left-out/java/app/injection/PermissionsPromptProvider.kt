/*
 * Serves two bindings by kind. Any nonzero kind returns the denial prompts stored in the
 * permissions activity's intent extras, or null. Kind 0 returns a fixed environment name string.
 */
package app.injection

import api.config.ApiClient
import app.media4.BundleUtils
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.ui.PermissionsActivity
import dagger.internal.Provider

class PermissionsPromptProvider(
    private val activityProvider: Provider,
    private val kind: Int
) : Provider {
    override fun get(): Any? {
        if (kind != 0) {
            val extras = (activityProvider.get() as PermissionsActivity)
                .intent?.extras ?: return null
            val key = "DENIAL_PROMPTS_KEY"
            return BundleUtils.readValue(extras, key, PermissionsDenialPrompts::class.java) as PermissionsDenialPrompts?
        }
        val environment = activityProvider.get() as ApiClient
        environment.environment()
        return "prod-cn"
    }
}
